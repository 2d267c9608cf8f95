/*
 * Base class for commands that need the SessionContext of the calling EJB, with factories that
 * build such commands and getters for the local EJB services they call. Every static getInstance
 * overload ends in the four-argument core factory. It creates the subclass by reflection, then
 * applies an execution scope, a transaction scope and a user. Depending on the overload, the user
 * comes from the HTTP request bound to the current thread, a given request, the caller principal
 * of a SessionContext, or a plain argument. The SessionContext, when attached, lets
 * rollbackTransaction mark the container transaction and lets getCommand pass it on to child
 * commands. The protected getters look up local homes under java:comp/env/ejb and create service
 * beans, wrapping every failure in ClientException.
 */
package com.lannezo.wms.command;

import com.lannezo.command.CommandUtil;
import com.lannezo.command.ContainerCommandBase;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.wms.administration.handlinggroup.ejb.service.HandlingGroupServiceHomeLocal;
import com.lannezo.wms.administration.handlinggroup.ejb.service.HandlingGroupServiceLocal;
import com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf.CaseBuildServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf.CaseBuildServiceLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.ediel.impl.itf.EdielIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.ediel.impl.itf.EdielIntegrationServiceLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.io.Serializable;

import javax.ejb.SessionContext;
import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseDocumentServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseDocumentServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportServiceLocal;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;

/** 
 * The abstract class to extend if a command may need the SessionContext of the calling EJB
 */
public abstract class WMSEJBCommandBase extends ContainerCommandBase implements Serializable  {

	
  /* (non-Javadoc)
   * @see com.lannezo.command.ContainerCommandBase#rollbackTransaction()
   */
  @Override
  protected void rollbackTransaction() throws ApplicationException
  {
  	 // Marks the calling EJB's container transaction rollback-only instead of rolling back
  	 // directly, so the container discards the work when that EJB method ends. The EJB container
  	 // throws IllegalStateException from setRollbackOnly when the calling method runs without a
  	 // transaction context. Catching it and doing nothing makes this method a no-op in that case
  	 // instead of failing the command.
  	 try
     {
        // ctx is null when no SessionContext was handed over. It is also null after
        // deserialization, since the field is transient. Either way there is no transaction to
        // mark.
        if ( ctx != null ) //ctx null if executed locally without remote connection
            ctx.setRollbackOnly();
     }
     catch (IllegalStateException e)
     {}  	
  }
	
	/**
	 * Transient so the command stays Serializable while holding a container-owned object that is
	 * not carried across serialization. It is set only through _setSessionContext, which the
	 * overloads taking a SessionContext call after construction.
	 */
	protected transient SessionContext ctx;
	/**
	 * Set only by the five-argument getInstance that takes provider settings; it stays null for
	 * commands built by any other overload.
	 */
	protected String _providerUrl;
	/**
	 * That same overload also passes this value to the core factory as the command user.
	 */
	protected String _providerUser;
	protected String _providerPassword;
	/**
	 * @param ctx - The SessionContext for the EJB that is calling this Command
	 */
	public void _setSessionContext(SessionContext ctx)
	{
		// There is no null check: passing null turns rollbackTransaction into a no-op and makes
		// both getCommand methods fail when they read the caller principal.
		this.ctx = ctx;
	}
	  
	/**
	 * Builds a child command that shares this command's SessionContext, so a rollback requested by
	 * the child marks the same container transaction. It goes through getInstance(Class,
	 * SessionContext), which reads the caller principal from ctx, so ctx must already be set. The
	 * child gets execution scope 1, transaction scope 0 and the principal name as user.
	 */
	public WMSEJBCommandBase getCommand(Class ejbCommandClass) throws ApplicationException
	{
		return WMSEJBCommandBase.getInstance(ejbCommandClass,ctx);
	}
	
	/**
	 * Like getCommand(Class) but with a caller-chosen transaction scope; the route through
	 * getInstance(Class, int, SessionContext) gives execution scope 3 instead of 1, again with the
	 * caller principal as user.
	 */
	public WMSEJBCommandBase getCommand(Class ejbCommandClass, int transactionScope) throws ApplicationException
	{
		return WMSEJBCommandBase.getInstance(ejbCommandClass,transactionScope,ctx);
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass) throws ApplicationException
	{
		String username = findUsername();
		// Worked cases: with no thread-bound user and RUN_MAIN_METHOD not "true", the result is
		// execution scope 3, transaction scope 2 and user null. With a user "u", it is scopes 2
		// and 2 and user "u". With no user but RUN_MAIN_METHOD set to "true", it is scopes 2 and 2
		// with a null user.
		if (username == null && !"true".equals(System.getProperty("RUN_MAIN_METHOD")))
			return getInstance(ejbCommandClass, 3, 2, null);
		else
			return getInstance(ejbCommandClass, 2, 2, username);
	}
	

  /**
   * Picks the execution scope the same way as getInstance(Class) but does not consult the
   * RUN_MAIN_METHOD system property, so a null user here always leads to execution scope 3. The
   * transaction scope is passed through as given.
   */
  public static WMSEJBCommandBase getInstance(Class ejbCommandClass, int transactionScope) throws ApplicationException
  {
    String username = findUsername();
    if (username == null)
      return getInstance(ejbCommandClass, 3, transactionScope, null);
    else
      return getInstance(ejbCommandClass, 2, transactionScope, username);
  }
	
	
  /**
   * Returns null when RequestThread holds no request for the current thread. Otherwise it returns
   * whatever CommandUtil extracts from that request.
   */
  private static String findUsername()
  {
    String username = null;
    HttpServletRequest request = RequestThread.get();
    if (request != null)
    {
      username = CommandUtil.getUserFromRequest(request);
    }
    return username;
  }
  
	/**
	 * Reads the user from the given request rather than the thread-bound one, with execution scope
	 * and transaction scope both fixed at 2.
	 */
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, HttpServletRequest request) throws ApplicationException
	{
		return getInstance(ejbCommandClass, 2, 2, CommandUtil.getUserFromRequest(request));
	}

	/**
	 * Execution scope is fixed at 2 whether or not username is null; the name is passed on
	 * unchanged.
	 */
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, int transactionScope, String username) throws ApplicationException
	{
		return getInstance(ejbCommandClass, 2, transactionScope, username);		
	}
	
	/**
	 * Same as getInstance(Class, HttpServletRequest) except that the caller chooses the
	 * transaction scope.
	 */
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, int transactionScope, HttpServletRequest request) throws ApplicationException
	{
		return getInstance(ejbCommandClass, 2, transactionScope, CommandUtil.getUserFromRequest(request));				
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass,int transactionScope , SessionContext ctx) throws ApplicationException
	{
		// ctx must not be null, because its caller principal is read before the command exists.
		// Execution scope is 3 and the principal name becomes the user.
		WMSEJBCommandBase command = WMSEJBCommandBase.getInstance(ejbCommandClass, 3, transactionScope, ctx.getCallerPrincipal().getName());
		// Attaching the context after the core factory returns is what lets the new command mark
		// the caller's transaction rollback-only.
		command._setSessionContext(ctx);
		return command;		
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, SessionContext ctx, int transactionScope, String username) throws ApplicationException
	{
		// Takes the user as an argument instead of reading the caller principal, so ctx is only
		// stored, never dereferenced; execution scope is again 3.
		WMSEJBCommandBase command = WMSEJBCommandBase.getInstance(ejbCommandClass, 3, transactionScope, username);
		command._setSessionContext(ctx);
		return command;		
	}	
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass , SessionContext ctx) throws ApplicationException
	{
		// Scopes 1 and 0 here match what getCommand(Class) gives child commands.
		WMSEJBCommandBase command = WMSEJBCommandBase.getInstance(ejbCommandClass, 1, 0, ctx.getCallerPrincipal().getName());
		command._setSessionContext(ctx);
		return command;		
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass , SessionContext ctx, String username) throws ApplicationException
	{
		// Same scopes as getInstance(Class, SessionContext), but the user comes from the argument,
		// so a null ctx does not fail here.
		WMSEJBCommandBase command = WMSEJBCommandBase.getInstance(ejbCommandClass, 1, 0, username);
		command._setSessionContext(ctx);
		return command;		
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass , String user) throws ApplicationException
	{
		// Uses scopes 1 and 0 like the SessionContext overloads but attaches no context, so
		// rollbackTransaction does nothing for this command.
		WMSEJBCommandBase command = WMSEJBCommandBase.getInstance(ejbCommandClass, 1, 0, user);
		return command;		
	}

	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, int executionScope, int transactionScope) throws ApplicationException
	{
		// Core factory with a null user.
		return getInstance(ejbCommandClass, executionScope, transactionScope, null);
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, int executionScope, int transactionScope, String user) throws ApplicationException
	{
		WMSEJBCommandBase command = null;
		try
		{
			// newInstance needs an accessible no-argument constructor. A missing constructor, an
			// abstract class, an exception thrown by the constructor, or a class that does not
			// extend WMSEJBCommandBase (failing the cast) all land in the catch below.
			command = (WMSEJBCommandBase) ejbCommandClass.newInstance();
		}
		catch(Exception e)
		{
			// Every instantiation failure is rethrown as ClientException naming the class and the
			// cause, so callers see only ApplicationException.
			throw new ClientException("Could not instansiate: " + ejbCommandClass.getName() + ", " + e.toString(), "", "", "", e);
		}
		// Scopes and user are applied after construction, so a subclass constructor does not see
		// them yet. The values go unchecked to the inherited setters.
		command._setExecutionScope(executionScope);
		command.overideTransactionScope(transactionScope);
		command._setUser(user);
		return command;		
	}
	
	public static WMSEJBCommandBase getInstance(Class ejbCommandClass, int transactionScope, 
			String providerUrl, String providerUser, String providerPassword) 
			throws ApplicationException
	{
		// Execution scope is 2. The provider fields are assigned directly after the core factory
		// returns, and getCommand does not copy them, so child commands built from this one carry
		// null provider settings.
		WMSEJBCommandBase command = WMSEJBCommandBase.getInstance(ejbCommandClass, 2, transactionScope, providerUser);
		command._providerUrl = providerUrl;
		command._providerUser = providerUser;
		command._providerPassword = providerPassword;
		return command;		
	}
	
	/**
	 * Each provider accessor returns null unless the command came from the provider overload of
	 * getInstance.
	 */
	public String _getProviderUrl(){ return _providerUrl; }
	public String _getProviderUser(){ return _providerUser; }
	public String _getProviderPassword(){ return _providerPassword; }

	/**
	 * Every service getter follows the same steps: get the EJBHomeFactory, look up the local home
	 * by its name, cast it, and call create(). Any failure in lookup, cast or create is wrapped in
	 * ClientException. Each call repeats these steps, so a caller needing the service several
	 * times can keep the returned reference in a local.
	 */
	protected CaseHandlingServiceLocal getCaseService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // java:comp/env names resolve only within the calling component's environment, so this
     	    // lookup depends on a matching EJB reference being declared for the component that
     	    // runs the command.
     	    CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,"java:comp/env/ejb/CaseHandlingServiceBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }	
	
	/**
	 * Resolves the customer service under CustomerServiceBeanLocal using the steps described at
	 * getCaseService.
	 */
	protected CustomerServiceLocal getCustomerService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    CustomerServiceHomeLocal home = (CustomerServiceHomeLocal)hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,"java:comp/env/ejb/CustomerServiceBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }
	
	protected InstallationChangeServiceLocal getInstallationChangeService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the installation-change service through the same lookup-and-create steps.
     	    InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal)hFact.lookUpLocalHome(InstallationChangeServiceHomeLocal.class,"java:comp/env/ejb/InstallationChangeServiceBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }
	
	/**
	 * Uses the same interface and JNDI name as getEquipInstallationServices, so both methods
	 * return beans created from the same home.
	 */
	protected EquipInstallationServicesLocal retrieveEquipInstallationService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    EquipInstallationServicesHomeLocal home = (EquipInstallationServicesHomeLocal)hFact.lookUpLocalHome(EquipInstallationServicesHomeLocal.class,"java:comp/env/ejb/EquipInstallationServicesBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }	
	
	protected InstallationServiceLocal getInstallationService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // The home is looked up under InstallationServiceBeanLocal; a different reference name
     	    // in the environment makes the lookup fail and surface as ClientException.
     	    InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");	
    	    return instHome.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	}	
    }
	
	protected ManagementServiceLocal getManagementService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the management service; a failed lookup or create surfaces as
     	    // ClientException.
     	    ManagementServiceHomeLocal home = (ManagementServiceHomeLocal)hFact.lookUpLocalHome(ManagementServiceHomeLocal.class,"java:comp/env/ejb/ManagementServiceBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	}	
    }
	
	protected EquipInstallationServicesLocal getEquipInstallationServices() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Same lookup as retrieveEquipInstallationService.
     	    EquipInstallationServicesHomeLocal instHome = (EquipInstallationServicesHomeLocal)hFact.lookUpLocalHome(EquipInstallationServicesHomeLocal.class,"java:comp/env/ejb/EquipInstallationServicesBeanLocal");	
    	    return instHome.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }
	
	protected ContractServiceLocal getContractService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the contract service under ContractServiceBeanLocal.
     	    ContractServiceHomeLocal instHome = (ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class,"java:comp/env/ejb/ContractServiceBeanLocal");	
    	    return instHome.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	}	
    }

	protected ImportsManagerLocal getImportsManangerService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the imports manager under ImportsManagerBeanLocal; callers must use the
     	    // method name exactly as spelled here.
     	    ImportsManagerHomeLocal home = (ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	}	
    }
	
	protected MeterReadingServicesLocal getMeterReadingService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // The reference name is the singular MeterReadingServiceBeanLocal while the interfaces
     	    // are plural; the declared EJB reference must match this string exactly.
     	    MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal)hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,"java:comp/env/ejb/MeterReadingServiceBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	}
    }
	
	protected MeasurandServiceLocal getMeasurandService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the measurand service through the same lookup-and-create steps.
     	    MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal)hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal");	
    	    return home.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	}
    }
	
	protected PerformerServiceLocal getPerformerService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the performer service under PerformerServiceBeanLocal.
     	    PerformerServiceHomeLocal instHome = (PerformerServiceHomeLocal)hFact.lookUpLocalHome(PerformerServiceHomeLocal.class,"java:comp/env/ejb/PerformerServiceBeanLocal");	
    	    return instHome.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }
	
	protected FuseClassServiceLocal getFuseClassService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the fuse-class service under FuseClassServiceBeanLocal.
     	    FuseClassServiceHomeLocal fuseClassHome = (FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,"java:comp/env/ejb/FuseClassServiceBeanLocal");	
    	    return fuseClassHome.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }
	
	protected ErrorReportServiceLocal getErrorReportService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the error-report service; a failed lookup or create surfaces as
     	    // ClientException.
     	    ErrorReportServiceHomeLocal instHome = (ErrorReportServiceHomeLocal)hFact.lookUpLocalHome(ErrorReportServiceHomeLocal.class,"java:comp/env/ejb/ErrorReportServiceBeanLocal");	
    	    return instHome.create();
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 	
    }
	
	protected AcsUserServicesLocal getAcsUserServices() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the ACS user services under AcsUserServicesBeanLocal.
     	    AcsUserServicesHomeLocal home = (AcsUserServicesHomeLocal)hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class,"java:comp/env/ejb/AcsUserServicesBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
	
	protected VerificationServiceLocal getVerificationService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the verification service; the home class and name must match the declared
     	    // reference.
     	    VerificationServiceHomeLocal home = (VerificationServiceHomeLocal)hFact.lookUpLocalHome(VerificationServiceHomeLocal.class,"java:comp/env/ejb/VerificationServiceBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
		
	protected SendMailServicesLocal getSendMailService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the send-mail services under SendMailServicesBeanLocal.
     	    SendMailServicesHomeLocal home = (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,"java:comp/env/ejb/SendMailServicesBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
	protected OrderServiceLocal getOrderService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the order service under OrderServiceBeanLocal.
     	    OrderServiceHomeLocal home = (OrderServiceHomeLocal)hFact.lookUpLocalHome(OrderServiceHomeLocal.class,"java:comp/env/ejb/OrderServiceBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
	protected HandlingGroupServiceLocal getHandlingGroupServiceBean() throws ApplicationException
	{
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Despite the Bean suffix in the method name, this returns the local interface created
			// from the home, like every other getter.
			HandlingGroupServiceHomeLocal home = (HandlingGroupServiceHomeLocal)hFact.lookUpLocalHome(HandlingGroupServiceHomeLocal.class,"java:comp/env/ejb/HandlingGroupServiceBeanLocal");
			return home.create();
		}catch(Exception e){
			throw new ClientException(e);
		}
	}
	protected ProductServiceLocal getProductService() throws ApplicationException
	{
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Returns the product service under ProductServiceBeanLocal.
			ProductServiceHomeLocal home = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class,"java:comp/env/ejb/ProductServiceBeanLocal");
			return home.create();
		}catch(Exception e){
			throw new ClientException(e);
		}
	}
	protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException
	{
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Returns the plan roll-out service under PlanRollOutServiceBeanLocal.
			PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal)hFact.lookUpLocalHome(PlanRollOutServiceHomeLocal.class,"java:comp/env/ejb/PlanRollOutServiceBeanLocal");
			return home.create();
		}catch(Exception e){
			throw new ClientException(e);
		}
	}
	protected EdmsIntegrationServiceLocal getEdmsIntegrationService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the EDMS integration service under EdmsIntegrationServiceBeanLocal.
     	    EdmsIntegrationServiceHomeLocal home = (EdmsIntegrationServiceHomeLocal)hFact.lookUpLocalHome(EdmsIntegrationServiceHomeLocal.class,"java:comp/env/ejb/EdmsIntegrationServiceBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
	
	protected EdielIntegrationServiceLocal getEdielIntegrationService() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns the Ediel integration service under EdielIntegrationServiceBeanLocal.
     	    EdielIntegrationServiceHomeLocal home = (EdielIntegrationServiceHomeLocal)hFact.lookUpLocalHome(EdielIntegrationServiceHomeLocal.class,"java:comp/env/ejb/EdielIntegrationServiceBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
	
	protected CaseDocumentServiceLocal getCaseDocumentService() throws ApplicationException
	    {
	    	try {
	    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	     	    // Returns the case document service under CaseDocumentServiceBeanLocal.
	     	    CaseDocumentServiceHomeLocal home = (CaseDocumentServiceHomeLocal)hFact.lookUpLocalHome(CaseDocumentServiceHomeLocal.class,"java:comp/env/ejb/CaseDocumentServiceBeanLocal");	
	    	    return home.create();  	    
	    	}
	    	catch(Exception e)
	    	{
	    		throw new ClientException(e);
	    	} 
	    }
	
	protected CaseServiceLocal getCaseServiceOld() throws ApplicationException
    {
    	try {
    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
     	    // Returns CaseServiceLocal under CaseServiceBeanLocal, a different interface and name
     	    // from the case-handling service that getCaseService returns; the two are not
     	    // interchangeable.
     	    CaseServiceHomeLocal home = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");	
    	    return home.create();  	    
    	}
    	catch(Exception e)
    	{
    		throw new ClientException(e);
    	} 
    }
	
	 protected CaseBuildServiceLocal getCaseBuildService() throws ApplicationException
	    {
	    	try {
	    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	     	    // Returns the case build service under CaseBuildServiceBeanLocal.
	     	    CaseBuildServiceHomeLocal home = (CaseBuildServiceHomeLocal)hFact.lookUpLocalHome(CaseBuildServiceHomeLocal.class,"java:comp/env/ejb/CaseBuildServiceBeanLocal");	
	    	    return home.create();  	    
	    	}
	    	catch(Exception e)
	    	{
	    		throw new ClientException(e);
	    	} 
	    }
	 
	 protected MessageHandlerServiceLocal getMessageHandlingService() throws ApplicationException 
	 {
		 try {
	    	    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	     	    // The method is named getMessageHandlingService, while the home and the reference
	     	    // name use MessageHandlerService.
	     	    MessageHandlerServiceHomeLocal home = (MessageHandlerServiceHomeLocal)hFact.lookUpLocalHome(MessageHandlerServiceHomeLocal.class,"java:comp/env/ejb/MessageHandlerServiceBeanLocal");	
	    	    return home.create();  	    
	    	}
	    	catch(Exception e)
	    	{
	    		throw new ClientException(e);
	    	}
	 }

}

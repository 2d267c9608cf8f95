/*
 * Gathers the delegates and local services used for list box cache reloads as public fields that
 * start null and are filled only by init. init fetches five local services through ServiceLocator
 * and constructs every other helper with new, calling init on each with its own principal named
 * ListBoxCacheManager. Callers must run init once before reading a field; if a step throws, init
 * stops there and every field assigned after that step stays null.
 */
package com.norlelor.wms.core.util.cachemanager;

import com.norlelor.wms.core.service.additional.ExternalListBoxDataService;
import com.norlelor.wms.core.service.additional.FunctionCounterService;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.internal.additional.LevelOfAuthorizationService;
import com.norlelor.wms.core.service.internal.additional.installation.ConcessionAreaService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.dsm.delegate.excludelisthandling.ExcludeReasonDelegate;
import com.lannezo.dsm.delegate.excludelisthandling.ExcludedInstallationListDelegate;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.integration.messagehandler.delegate.MessageLogDelegate;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.delegate.BatchServicesDelegate;
import se.melritix.kss.delegate.CaseInterruptionServicesDelegate;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.CaseTimestampCommentDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.ElviraServiceDelegate;
import se.melritix.kss.delegate.FuseClassServiceDelegate;
import se.melritix.kss.delegate.HourlyMeasurementsServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.delegate.LeasedMeterServicesDelegate;
import se.melritix.kss.delegate.MRPServicesDelegate;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.delegate.MeasurandServicesDelegate;
import se.melritix.kss.delegate.NotesServicesDelegate;
import se.melritix.kss.delegate.PowerInterruptionServiceDelegate;
import se.melritix.kss.delegate.ReqTimestampForTerminationDelegate;
import se.melritix.kss.delegate.RequiredTimestampDelegate;
import se.melritix.kss.delegate.TimestampCommentDelegate;
import se.melritix.kss.delegate.VerificationServicesDelegate;
import se.melritix.kss.delegate.nora.ListBoxServiceDelegate;

/**
 * Holds the service delegates and services used when reloading list box caches.
 */
public class CacheManagerDelegateReload {

	/**
	 * Public and mutable, so any caller can read or replace a field directly; nothing here checks
	 * that init has run before use.
	 */
	public AcsAdminServicesDelegate acsdel = null;
	public CaseServicesDelegate casedel = null;
	public CustomerServicesDelegate cusdel = null;
	public InstallationServicesDelegate instdel = null;
    /**
     * Looked up through ServiceLocator in init, not constructed, unlike the delegate fields around
     * it.
     */
    public LevelOfAuthorizationService levelOfAuthorizationService = null;
    public ManagementServicesDelegate mgmtdel = null;
    public MeasurandServicesDelegate measdel = null;
    public HourlyMeasurementsServicesDelegate hourlyDel = null;
    public BatchServicesDelegate batchDelegate = null;
    public NotesServicesDelegate notedel = null;
    public VerificationServicesDelegate verdel = null;
    public LeasedMeterServicesDelegate leasedmeterdel = null;
    /**
     * The same type is also held in caceInterruptionServiceDelegate, as a separately created
     * instance.
     */
    public CaseInterruptionServicesDelegate caseinterruptdel = null;
    public TimestampCommentDelegate timestampcommdel = null;
    /**
     * Filled by a ServiceLocator lookup, the third of the local services fetched at the start of
     * init.
     */
    public ConcessionAreaService concessionAreaService = null;
    public CaseTimestampCommentDelegate casetimestampcommdel = null;
    public RequiredTimestampDelegate reqtimestampdelegate = null;
    public ReqTimestampForTerminationDelegate reqForTermination = null;
    public MRPServicesDelegate mrpDelegate = null;
    public FuseClassServiceDelegate fuseClassServiceDelegate = null;
    public PowerInterruptionServiceDelegate pwdel = null;
    public ExcludedInstallationListDelegate excludedListDelegate = null;
    
    public ExcludeReasonDelegate excludeReasonListDelegate = null;
    
    public PlanRollOutServicesDelegate planRolloutDelegate = null;
    public MessageLogDelegate messageLogDelegate = null;
    
    //Elvira Service 
    public ElviraServiceDelegate esd = null;
    
    /**
     * Set late in init, after almost every other delegate, so an earlier failure leaves it null.
     */
    public ListBoxServiceDelegate lbdel = null;
    /**
     * A distinct object from caseinterruptdel although both are CaseInterruptionServicesDelegate;
     * init builds and initialises each one separately, so state set on one is not seen through the
     * other.
     */
    public CaseInterruptionServicesDelegate caceInterruptionServiceDelegate = null;    
    
  //'External' listbox values.
  	public ExternalListBoxDataService externalListBoxDataService = null;
  	/**
  	 * Holds the FunctionCounterService local service, which init fetches in its very last step.
  	 */
  	public FunctionCounterService functionListBoxDataService = null;
  	//Timestamp User Status Reason
	public CaseStatusReasonService statusReasonService = null;
  	

    /**
     * Runs set-up in a fixed order: three local services, then the delegates one after another,
     * then two more local services. Calling it again replaces every field with fresh objects
     * rather than reusing the old ones.
     */
    public void init() throws ClientException {
                
		// Local services come from ServiceLocator; if a lookup here fails, no delegate has been
		// built yet.
		levelOfAuthorizationService = ServiceLocator.getLocalService(LevelOfAuthorizationService.class);
		
		statusReasonService = ServiceLocator.getLocalService(CaseStatusReasonService.class);
    	
    	concessionAreaService = ServiceLocator.getLocalService(ConcessionAreaService.class);
    	
    	// Each delegate is assigned to its field before its own init call, so if that call throws,
    	// the field keeps a constructed but uninitialised delegate while the later fields stay
    	// null.
    	mrpDelegate = new MRPServicesDelegate();    	
		// A new principal object is passed to every delegate; all of them carry the same name,
		// ListBoxCacheManager.
		mrpDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
    	acsdel = new AcsAdminServicesDelegate();
        acsdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		casedel = new CaseServicesDelegate();
		casedel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		cusdel = new CustomerServicesDelegate();
		cusdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		instdel = new InstallationServicesDelegate();
		instdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		mgmtdel = new ManagementServicesDelegate();
		mgmtdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		measdel = new MeasurandServicesDelegate();
		measdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		hourlyDel = new HourlyMeasurementsServicesDelegate();
		hourlyDel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		batchDelegate = new BatchServicesDelegate();
		batchDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		notedel = new NotesServicesDelegate();
		notedel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		verdel = new VerificationServicesDelegate();
		verdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		leasedmeterdel = new LeasedMeterServicesDelegate();
		leasedmeterdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		caseinterruptdel = new CaseInterruptionServicesDelegate();
		caseinterruptdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		timestampcommdel= new TimestampCommentDelegate();
		timestampcommdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		casetimestampcommdel = new CaseTimestampCommentDelegate();
		casetimestampcommdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		reqtimestampdelegate = new RequiredTimestampDelegate();
		reqtimestampdelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
				
		reqForTermination = new ReqTimestampForTerminationDelegate();
		reqForTermination.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));

		fuseClassServiceDelegate = new FuseClassServiceDelegate();
		fuseClassServiceDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		pwdel = new PowerInterruptionServiceDelegate();
		pwdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		// The exclude reason delegate is set up before the excluded installation list delegate,
		// the reverse of their field order.
		excludeReasonListDelegate = new ExcludeReasonDelegate();
		excludeReasonListDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));		

		excludedListDelegate = new ExcludedInstallationListDelegate();
		excludedListDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		planRolloutDelegate = new PlanRollOutServicesDelegate();
		planRolloutDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		//Elvira Service
		esd = new ElviraServiceDelegate();
		esd.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		// The list box delegate is initialised here, before the second case interruption delegate
		// and the message log delegate.
		lbdel = new ListBoxServiceDelegate(); 
		lbdel.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));		
		caceInterruptionServiceDelegate = new CaseInterruptionServicesDelegate();
		caceInterruptionServiceDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		// Last delegate set up; after it only the two remaining ServiceLocator lookups run.
		messageLogDelegate = new MessageLogDelegate();
		messageLogDelegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		// These lookups come after every delegate init call, so a failure in any delegate leaves
		// both services null.
		externalListBoxDataService = ServiceLocator.getLocalService(ExternalListBoxDataService.class);
		functionListBoxDataService = ServiceLocator.getLocalService(FunctionCounterService.class);
		
    }

    
}

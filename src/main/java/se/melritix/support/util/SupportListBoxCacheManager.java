package se.melritix.support.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.delegates.SupportServicesDelegate;

/**
 * Class used to manage the caching of the support lists used in the JSP
 * pages to fill the listboxes. As data in them could be changed,
 * this class handles the reloading of these lists as required as well
 * as storing and retrieving the necessary list.
 */
public class SupportListBoxCacheManager {

	/** Reference to the instance */
	public static SupportListBoxCacheManager manager = null;
	/**
	 * Wrapped as a synchronized map because several request threads read and reload entries
	 * concurrently.
	 */
	public Map cache = Collections.synchronizedMap(new HashMap());

	/** The delegate used to load the lists */
	SupportServicesDelegate supportDelegate = null;
	
	/** Reference to the servlet context to use */
	private ServletContext context = null;

	/** Keys for the cache */
        public static final String SUPPORT_CATEGORY_LIST  = "SUPPORT_CATEGORY_LIST";
        public static final String SUPPORT_APPLICATION_LIST  = "SUPPORT_APPLICATION_LIST";
	public static final String SUPPORT_VERSION_LIST = "SUPPORT_VERSION_LIST";
        /**
         * The constant name and its string value differ; the string is what is used as both cache
         * key and context attribute name.
         */
        public static final String SUPPORT_ADMIN_LIST   = "SUPPORT_RESPONSIBLE_LIST";

	private SupportListBoxCacheManager(ServletContext context) throws Exception{
		try {
                    this.context = context;
                    supportDelegate = new SupportServicesDelegate();
                    
		} catch (Exception e) {
			throw new Exception(this.getClass().getName()+" Constructor: "
				+"FATAL ERROR: Could not instantiate delegate.");

		}
	}

	/**
	 * Method used to access the singleton, if the instance does not exist it
	 * will be created and its cache initiated.
	 */
	public static SupportListBoxCacheManager getInstance(ServletContext context) {
		// The null check and creation are not synchronized, so concurrent first calls may each
		// build and initialise an instance; the last assignment wins.
		if (manager == null) {
			try {
                            manager = new SupportListBoxCacheManager(context);
                            manager.initCache();
			} catch (Exception e) {
                            BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  "Exception in SupportListBoxCacheManager.getInstance() "+e.getMessage());
                            // On failure the field is reset so a later call tries again; callers
                            // must handle a null return.
                            manager = null;
			}
		}
		return manager;
	}


	/**
	 * Method initializing the cache. This cache will be treated as immutable
	 * and put as an attribute in the servlet context for quick access.
	 */
	private void initCache() {
		BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  "SupportListBoxCacheManager: "
				+ "INITIALIZING CACHE...");
                this.reloadCacheInstance(SUPPORT_CATEGORY_LIST);
                this.reloadCacheInstance(SUPPORT_APPLICATION_LIST);        
                this.reloadCacheInstance(SUPPORT_VERSION_LIST);
		this.reloadCacheInstance(SUPPORT_ADMIN_LIST);                
		BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  "SupportListBoxCacheManager: "
				+ "...CACHE INITIALIZED. Size="+cache.size());
	}

	/**
	 * Loads the list for the given key from the delegate and stores it in the
	 * cache and the servlet context. Failures are logged, not thrown.
	 */
	public void reloadCacheInstance(String key) {
            
            Object values = null;

            try {
                if (key.equals(SUPPORT_CATEGORY_LIST)) {
                    values = supportDelegate.getCategoryList();
                } else if (key.equals(SUPPORT_APPLICATION_LIST)) {
                    values = supportDelegate.getApplicationList(); 
                } else if (key.equals(SUPPORT_VERSION_LIST)) {
                    values = supportDelegate.getVersionList();
                } else if (key.equals(SUPPORT_ADMIN_LIST)) {
                    values = supportDelegate.getAdminList();
                } else {
                    throw new Exception(this.getClass().getName()
                            +".reloadCacheInstance(): Could not find instance for key: "
                            + key);
                }
                // A list fetched as null is still stored, and getCachedObject will then try to
                // reload it on each lookup.
                cache.put(key, values);
                
                // JSP pages read the lists from the servlet context under the same key, so both
                // copies are replaced together.
                if (context != null) {
                    context.setAttribute(key, values); //make available for jsp pages
                    BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  "OK");
                } else {
                    BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  "context was null");
                }
            } catch (Exception ce) {
                // Unknown keys and delegate failures are only logged; the previous cache entry, if
                // any, is kept.
                BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  " Caught Exception " + ce.getClass().getName() + " Message: " + ce.getMessage());
            }
	}

	/**
	 * Returns the cached list for the given key, reloading it if missing.
	 */
	public Object getCachedObject(String key) {
		Object o = cache.get(key);
		if(o == null) {
			BaseLogHandler.debug("se.melritix.support.util.SupportListBoxCacheManager", true,  "Could not find cached instance for key: "+key
					+", try to reload the instance.");
			// A single reload is attempted; if it fails the method still returns null.
			this.reloadCacheInstance(key);
			o = cache.get(key);
		}
		return o;
	}

}

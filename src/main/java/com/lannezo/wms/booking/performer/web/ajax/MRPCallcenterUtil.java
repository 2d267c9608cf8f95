package com.lannezo.wms.booking.performer.web.ajax;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.booking.performer.web.cache.ActiveAMMAreasCacheLoader;
import com.lannezo.wms.booking.performer.web.cache.AllAMMAreasCacheLoader;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.delegate.MRPServicesDelegate;
import se.melritix.kss.logging.BaseLogHandler;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * DWR helpers for taking and releasing callcenter cases and reading cached AMM area lists.
 */
public class MRPCallcenterUtil {

    /**
     * This method will take callcenter case.
     * @param caseId
     * 
     * @return the case id or -1 if he can't take it.
     */
    public static String takeCase(String caseId) {
        // Any exception is logged and swallowed, so the caller then receives caseId as if the take
        // succeeded.
        try{
            MRPServicesDelegate delegate = (MRPServicesDelegate) MRPCallcenterUtil.getDelegate(MRPServicesDelegate.class,  WebContextFactory.get().getHttpServletRequest());
            boolean ok = delegate.takeCallcenterCase(caseId);
            // "-1" is returned only when the delegate reports the case could not be taken.
            if(!ok){
                return "-1";
            }
        }catch(Exception e){
            BaseLogHandler.error(MRPCallcenterUtil.class.getName(),false,e);
        }
        return caseId;
    }

    /**
     * This method will release callcenter case.
     * @param caseId
     */
    public static String releaseCase(String caseId) {
        // Failures are only logged; caseId is returned in every case.
        try{
            MRPServicesDelegate delegate = (MRPServicesDelegate) MRPCallcenterUtil.getDelegate(MRPServicesDelegate.class,  WebContextFactory.get().getHttpServletRequest());
            delegate.releaseCallcenterCase(caseId);
        }catch(Exception e){
            BaseLogHandler.error(MRPCallcenterUtil.class.getName(),false,e);
        }
        return caseId;
    }

    /**
     * This method will release and then take callcenter case.
     * @param caseId
     */
    public static String takeOverCase(String caseId) {
        // Release runs before take so a case held by another user can be claimed; the result of
        // the take is not checked.
        try{
            MRPServicesDelegate delegate = (MRPServicesDelegate) MRPCallcenterUtil.getDelegate(MRPServicesDelegate.class,  WebContextFactory.get().getHttpServletRequest());
            delegate.releaseCallcenterCase(caseId);
            delegate.takeCallcenterCase(caseId);
        }catch(Exception e){
            BaseLogHandler.error(MRPCallcenterUtil.class.getName(),false,e);
        }
        return caseId;
    }

	/**
	 * Cache failures give an empty collection, so callers never get null.
	 */
	public static Collection getAllAMMAreas(){
		Collection ammAreas = null;
		try {
			ammAreas = Cache.getInstance().getCacheList(AllAMMAreasCacheLoader.class);
		} catch (ApplicationException e) {
			ammAreas = EmptyUtils.EMPTY_COLLECTION;
		}
		return ammAreas;
	}
	/**
	 * Same as getAllAMMAreas but reads the list of active areas.
	 */
	public static Collection getActiveAMMAreas(){
		Collection ammAreas = null;
		try {
			ammAreas = Cache.getInstance().getCacheList(ActiveAMMAreasCacheLoader.class);
		} catch (ApplicationException e) {
			ammAreas = EmptyUtils.EMPTY_COLLECTION;
		}
		return ammAreas;
	}

    /**
     * This method return this className's delegate and init it with correct
     * user.
     *
     * @param className - The class of the delegate to be instantiated
     * @param request - The current request object
     *
     * @return BaseDelegate - The delegate
     */
    protected static BaseDelegate getDelegate(Class className, HttpServletRequest request) throws Exception {
      // The class needs a public no-argument constructor; otherwise newInstance throws.
      Object o = className.newInstance();
      if (o instanceof BaseDelegate) {
        BaseDelegate delegate = (BaseDelegate)o;
        // The principal carries the request's remote user with an empty second argument.
        delegate.init(new FortumGenericPrincipal(request.getRemoteUser(), ""));
        return delegate;
      }

      // Reached only when the class does not extend BaseDelegate.
      throw new IllegalArgumentException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ");
    }
}

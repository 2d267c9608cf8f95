package se.melritix.kss.util;

import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is a lazily created singleton that caches ACS privilege BitSets per user, with a map of the
 * form user name -> (service name -> BitSet).
 */
public class ACSCacheManager {

    /**
     * These operation codes are the bit indexes read from each service BitSet.
     */
    public static final int READ = 1;

    public static final int CREATE = 2;

    public static final int MODIFY = 3;

    public static final int DELETE = 4;

    /** key="ACS_PRIVILEGES_LIST"
     *  HashMap that keeps all the privilege BitSets, with the
     *   UserName as a key
     */
    public static final String ACS_PRIVILEGES_LIST = "ACS_PRIVILEGES_LIST";

    public static ACSCacheManager manager = null;

    public Map cache = Collections.synchronizedMap(new HashMap());

    private ServletContext context = null;

    // The time to reload at next check (in millis)
    private static long nextReloadTime;

    // 1 hours, default, Could be overridden through system property
    private static long reloadInterval = 1000 * 60 * 60;

    private ACSCacheManager() throws Exception {

        try {

            // Only reload once every interval
            String reloadTimeStr = System
                    .getProperty("CACHE_RELOAD_TIME");

            // A value that is not a number keeps the one hour default; the value is taken as
            // milliseconds.
            if ((reloadTimeStr != null) && (!reloadTimeStr.equals(""))) {
                try {
                    reloadInterval = Long.parseLong(reloadTimeStr);

                } catch (Exception e) {
                    // keep the default interval
                }
            }

            nextReloadTime = System.currentTimeMillis() + reloadInterval;

        } catch (Exception e) {

            throw new Exception("Exception trying to create delegate instances. " + e.getMessage());

        }
    }

    /**
     * The whole method is synchronized. Once the interval has passed, the privilege map is swapped
     * for an empty one, so users are fetched again on demand.
     */
    public synchronized static ACSCacheManager getInstance() {

        if (manager == null) {

            try {
                manager = new ACSCacheManager();
            } catch (Exception e) {

                BaseLogHandler.debug("se.melritix.kss.util.ACSCacheManager", true, "Exception in ACSCacheManager.getInstance() " + e.getMessage());
                // If construction fails, null is returned and the next call tries again.
                manager = null;
            }

        } else {
            // check if we need to reload the manager instance
            if (System.currentTimeMillis() > nextReloadTime) {
                nextReloadTime = System.currentTimeMillis() + reloadInterval;

                manager.reloadCacheInstance(ACS_PRIVILEGES_LIST);

            }
        }

        return manager;
    }

    private void initCache() {

        this.reloadCacheInstance(ACS_PRIVILEGES_LIST);

        BaseLogHandler.debug("se.melritix.kss.util.ACSCacheManager", true, " OK, size=" + cache.size());

    }

    /** Reloads the cache instance that is specified by the given key
     */
    public void reloadCacheInstance(String key) {

        Object values = null;

        try {

            if (key.equals(ACS_PRIVILEGES_LIST)) {

                // A reload only installs an empty map; entries are filled per user by the check
                // methods.
                values = new HashMap();

            } else {

                // Only ACS_PRIVILEGES_LIST is known; any other key is logged and leaves the cache
                // unchanged.
                throw new Exception(getClass().getName()
                        + ".reloadCacheInstance(): Could not find instance for key: " + key);
            }

            cache.put(key, values);
            // context is never assigned in this class, so this branch is only taken if something
            // sets it.
            if (this.context != null) {
                context.setAttribute(key, values);
            }

        } catch (Exception ce) {

            BaseLogHandler.debug("se.melritix.kss.util.ACSCacheManager", true, getClass().getName()
                    + ".reloadCacheInstance.:  Exception trying to reload cache for key: " + key + " \n"
                    + ce.getMessage());

        }
    }

    /** Returns a cached object.
     *
     * @param key A unique key that represents the cached object
     */
    public Object getCachedObject(String key) {

        // A miss triggers one reload, so a missing key stays null after the attempt.
        Object cachedValue = cache.get(key);

        // If we don't find it, let's try to reload it
        if (cachedValue == null) {
            BaseLogHandler.debug("se.melritix.kss.util.ACSCacheManager", true, "Could not find cached instance for key: " + key
                    + ", trying to reload the instance.");
            reloadCacheInstance(key);

            cachedValue = cache.get(key);
        }

        return cachedValue;

    }

    /** Given a user login name, determines if she has the privilege to perform
     *  the specified operation in the service
     */
    public boolean checkPrivilegesForUser(String userName,
                                          String serviceName, int operation) {

        boolean privileges = false;

        try {

            HashMap userValues = null;

            // get the privileges for all users, from the cache
            HashMap privilegeCache = (HashMap) this
                    .getCachedObject(ACS_PRIVILEGES_LIST);

            // The outer map is a plain HashMap, so every access to it locks on the map itself.
            synchronized (privilegeCache) {
            if (privilegeCache.containsKey(userName)) {

                // get the thing from the cache
            } else {

                // get all privileges from the database,
                userValues = ServiceLocator.getService(AcsUserServiceRemote.class)
                        .getACSPrivilegesByUserName(userName);

                // put in privileges
                privilegeCache.put(userName, userValues);

            }

            // returns true if present, and false if not

            privileges = ((BitSet) ((HashMap) privilegeCache.get(userName))
                    .get(serviceName)).get(operation);
            }

        } catch (Exception ce) {

            privileges = false;

        }

        return privileges;

    }

    /** Given a user login name, tries to retrieve this user's
     *  privileges in the specified service. Returns null in case of failure.
     */
    public BitSet getAllPrivilegesForUser(String userName, String serviceName) {

        BitSet allPrivileges = null;

        try {

            HashMap userValues = null;

            // get the privileges for all users, from the cache
            HashMap privilegeCache = (HashMap) this
                    .getCachedObject(ACS_PRIVILEGES_LIST);

            synchronized (privilegeCache) {
            if (privilegeCache.containsKey(userName)) {

                // get the thing from the cache
            } else {

                // get all privileges from the database,
                userValues = ServiceLocator.getService(AcsUserServiceRemote.class)
                        .getACSPrivilegesByUserName(userName);

                // put in privileges
                privilegeCache.put(userName, userValues);

            }

            // A service missing from the user's map gives null here, with no exception.
            allPrivileges = (BitSet) ((HashMap) privilegeCache.get(userName)).get(serviceName);
            }

        } catch (Exception ce) {

            allPrivileges = null;

        }

        return allPrivileges;

    }

    /** Given a user login name, determines if she has ANY privileges on
     *  the specified service (read, write, modify, delete)
     */
    public boolean hasPrivilegesForUser(String userName,
                                        String serviceName) {

        boolean someprivilege = false;

        BitSet allPrivileges = null;

        try {

            HashMap userValues = null;

            // get the privileges for all users, from the cache
            HashMap privilegeCache = (HashMap) this
                    .getCachedObject(ACS_PRIVILEGES_LIST);

            synchronized (privilegeCache) {
            if (privilegeCache.containsKey(userName)) {

                // get the thing from the cache
            } else {

                // get all privileges from the database,
                userValues = ServiceLocator.getService(AcsUserServiceRemote.class)
                        .getACSPrivilegesByUserName(userName);

                // put in privileges
                privilegeCache.put(userName, userValues);

            }

            allPrivileges = (BitSet) ((HashMap) privilegeCache.get(userName)).get(serviceName);
            }

            // Only bits 1 to 4 are checked; bit 0 and higher bits are ignored.
            someprivilege = allPrivileges.get(CREATE) || allPrivileges.get(READ)
                    || allPrivileges.get(MODIFY) || allPrivileges.get(DELETE);

        } catch (Exception ce) {

            someprivilege = false;

        }

        return someprivilege;

    }

    public void dropPrivilegesForUser(String userName) {

        try {

            // get the privileges for all users, from the cache
            HashMap privilegeCache = (HashMap) this
                    .getCachedObject(ACS_PRIVILEGES_LIST);

            synchronized (privilegeCache) {
            if (privilegeCache.containsKey(userName)) {

                // remove the user with this key
                privilegeCache.remove(userName);
            }
            }

        } catch (Exception ce) {

            // do nothing
        }
    }

    /**
     * This drops every user by installing a fresh empty map.
     */
    public void dropAllPrivileges() {

        try {

            this.reloadCacheInstance(ACS_PRIVILEGES_LIST);

        } catch (Exception ce) {

            // do nothing
        }
    }

}

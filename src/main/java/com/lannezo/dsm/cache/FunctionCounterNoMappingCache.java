/*
 * Keeps one lazily created instance holding the map from
 * OracleFunctionCounterDAO.getCounterFunctionsDescriptionMap, read over the InstallationDB
 * connection. The first getInstance call builds the instance, and its constructor loads the map.
 * Later calls trigger a reload on the calling thread once more than an hour has passed since
 * lastReload. reload swaps in the new map under the instance lock, which getFunctionCounterNoMap
 * also takes, so readers see either the old map or the new one. initReload zeroes lastReload so
 * that the next getInstance reloads.
 */
package com.lannezo.dsm.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Map;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.logging.BaseLogHandler;

/** Har som jobb att hålla räknarkopplingar till funktionsräknare
 *
 */
public class FunctionCounterNoMappingCache {

    private static FunctionCounterNoMappingCache instance = null;

    private static long lastReload = 0;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private static long reloadTime = 60 * 60 * 1000; // var 60:e minut
  
    private static boolean reloading = false;

    /**
     * Skapa om cacheobjektet
     * @throws ApplicationException
     */
    private FunctionCounterNoMappingCache() throws ApplicationException {
        // Stamped before the first load so that the first getInstance call does not reload again
        // straight after construction.
        lastReload = System.currentTimeMillis();
        reload();
    }

    private void reload() throws ApplicationException {

        try{
            BaseLogHandler.info(getClass().getName(), "reload", "Reloading cache");
            Connection conn = null;
            try{
                conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
                OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
                dao.setApplication("Focus");
                dao.setUser("WMS");
                Map newCache = dao.getCounterFunctionsDescriptionMap(conn);

                // The map is built outside the lock and only the reference swap is synchronised. A
                // load that throws leaves the previous map in place.
                synchronized(this){
                    cache = newCache;
                }
                

            }
            catch(ConnectionFactoryException e){
                throw new ClientException("Ett resursfel uppstod när FunctionCounterNoMapping skulle hämtas", "", "", "", e);
            }
            finally{
                // conn is still null if getConnection threw; the NullPointerException from close
                // is swallowed here.
                try{conn.close();}catch(Exception e){}
            }
            BaseLogHandler.info(getClass().getName(), "reload", "Done reloading cache");
        }
        finally{
            reloading = false;
        }
    }

    /** Skapar eller hämtar cacheobjektet
     * Reload tidsstyrt.
     * Actual reload sker i reload-metoden
     * @return FunctionCounterNoMappingCache returnerar cacheobjektet
     * @throws ApplicationException
     */
    public static FunctionCounterNoMappingCache getInstance() throws ApplicationException{
        boolean reload = false;
        if(instance == null){
            synchronized(FunctionCounterNoMappingCache.class){
                if(instance == null)
                    instance = new FunctionCounterNoMappingCache();
            }
        }
        // If lastReload is 1,000,000, this holds once the current time exceeds 4,600,000 ms.
        if (System.currentTimeMillis() - reloadTime > lastReload) { // Ladda om var 60:e minut
            synchronized(FunctionCounterNoMappingCache.class){
                // Rechecked under the class lock so only one thread claims the reload. lastReload
                // advances before loading, so a failed reload is not retried until the next
                // interval. The load itself runs outside this lock, and other callers meanwhile
                // get the instance with its current map.
                if (System.currentTimeMillis() - reloadTime > lastReload) { 
                  lastReload = System.currentTimeMillis();
                  reload = true;
                  reloading = true;
                }
            }
          if(reload){
              instance.reload();
          }
        }

        return instance;
    }

    private Map cache;

    public synchronized Map getFunctionCounterNoMap() throws ApplicationException{
        return cache;        
    }

    /**
     * With lastReload at 0, the check in getInstance is true for any current time. This only
     * forces a reload; it does not create the instance.
     */
    public static void initReload() {
      lastReload = 0;
    }
}

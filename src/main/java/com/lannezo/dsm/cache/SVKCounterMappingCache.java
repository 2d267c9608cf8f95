/*
 * Keeps one lazily created instance holding the map from
 * OracleFunctionCounterDAO.getSVKCounterNoMapping, read over the InstallationDB connection with a
 * fixed application and user. getInstance creates the instance on first use, which loads the map
 * in the constructor. After that, getInstance reloads on the calling thread whenever more than 30
 * seconds have passed since lastReload. reload replaces the map reference while holding the
 * instance lock, the same lock getSVKCounterMap uses. initReload forces the next getInstance to
 * reload.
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

public class SVKCounterMappingCache {

    private static SVKCounterMappingCache instance = null;

    private static long lastReload = 0;
    /**
     * 30 * 1000 = 30,000 ms.
     */
    private static long reloadTime = 30 * 1000; // var 30 sekund
  
    private static boolean reloading = false;

    /**
     * Skapa om cacheobjektet
     * @throws ApplicationException
     */
    private SVKCounterMappingCache() throws ApplicationException {
        // Set before loading so the constructor's load counts as the first reload of the interval.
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
                Map newCache = dao.getSVKCounterNoMapping(conn);

                // The map is fetched before entering the lock, so readers are blocked only for the
                // reference assignment. A load that throws keeps the old map.
                synchronized(this){
                    cache = newCache;
                }
                

            }
            catch(ConnectionFactoryException e){
                throw new ClientException("Ett resursfel uppstod när svkmappning skulle hämtas", "", "", "", e);
            }
            finally{
                // When getConnection threw, conn is null and the failing close is silently
                // ignored.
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
     * @return SVKCounterMappingCache returnerar cacheobjektet
     * @throws ApplicationException
     */
    public static SVKCounterMappingCache getInstance() throws ApplicationException{
        boolean reload = false;
        if(instance == null){
            synchronized(SVKCounterMappingCache.class){
                if(instance == null)
                    instance = new SVKCounterMappingCache();
            }
        }
        // For example, with lastReload at 500,000, the next reload happens once the current time
        // passes 530,000 ms.
        if (System.currentTimeMillis() - reloadTime > lastReload) { // Ladda om var 30:e sekund
            synchronized(SVKCounterMappingCache.class){
                // Only the thread that passes this second check under the class lock reloads.
                // Other threads return the existing instance while that reload runs outside the
                // lock.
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

    public synchronized Map getSVKCounterMap() throws ApplicationException{
        return cache;        
    }

    /**
     * Zeroing lastReload makes the interval check in getInstance true, so the next call reloads.
     */
    public static void initReload() {
      lastReload = 0;
    }
}

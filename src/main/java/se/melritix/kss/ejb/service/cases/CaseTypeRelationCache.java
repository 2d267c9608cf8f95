package se.melritix.kss.ejb.service.cases;

import com.lannezo.exception.ApplicationException;
import com.lannezo.security.FortumGenericPrincipal;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.itf.CaseTypeRelationLocal;

/**
 * Cache for case type relations, contain all case type relations in the DB.
 * The cache will reload data automatically after a certain time period to keep data up to date.
 * The data will be kept in a map like this:
 * 
 * CaseTypeStartId->(CreateOnTimestamp -> Collection of CaseTypeRelationBeanData)
 */
public class CaseTypeRelationCache implements Serializable{
  
  //Singletoncache
  private static CaseTypeRelationCache instance =null;
  //The time of the last reload
  private static long lastReloadTime = 0;
  //The reload interval. Currently 10 minutes
  private static final long reloadIntervalMS =  10*60*1000;
  //The data map
  private Map caseTypeRelations = new HashMap();
  
  /**
   * Create a new instance of this class.
   * Load all the rules into the cache at startup
   */
  private CaseTypeRelationCache() throws ApplicationException{
    // Builds the cache before the instance is published, so the first caller never sees an empty
    // map that was simply not loaded yet.
    reloadCache();
  }
  
  
  //Reload all the rules
  private void reloadCache() throws ApplicationException{
    Connection conn = null;
    try {
      CaseServicesDelegate casedel = new CaseServicesDelegate();
      casedel.init(new FortumGenericPrincipal("CaseTypeRelationCache", ""));
      Collection coll = casedel.getCaseTypeRelations(new CaseTypeRelationBeanData());
      
      //Create new map where the old map should be, so that the old data is available to other threads while the new one is loaded.
      HashMap newMap =new HashMap();
      
      //Place all the relations in the map
      if (coll!=null) {
        for (Iterator it = coll.iterator(); it.hasNext();){
          // Each element must be a CaseTypeRelationLocal, or the cast throws.
          CaseTypeRelationBeanData data = ((CaseTypeRelationLocal)it.next()).getData();
          // Groups relations by first case type, then by creation timestamp. For example, two
          // relations with the same type and timestamp end up in one list of size 2.
          Map map = (Map)newMap.get(data.getCaseTypeId1());
          if (map==null){
            map = new HashMap();
            newMap.put(data.getCaseTypeId1(), map);
          }
          Collection list = (Collection)map.get(data.getCreateOnTimestamp());
          if (list==null){
            list = new ArrayList();
            map.put(data.getCreateOnTimestamp(), list);
          }
          list.add(data);
        }
      }
      
      //Aquire a write lock on this object and set the new map
      synchronized (this) {
        // Swaps in the whole new map at once, so readers see either the complete old data or the
        // complete new data, never a half-built map.
        caseTypeRelations=newMap;
      }
    } finally {
      try {conn.close();}
      catch (Exception e) {}
    }
  }
  
  /**
   * Get all the relations for a certain timestamp
   */
  public synchronized Collection getCaseTypeRelations(String caseTypeId, String timestampId)throws ApplicationException{
    // Returns null, not an empty collection, when either the case type or the timestamp is
    // unknown.
    Map map1 = (Map)caseTypeRelations.get(caseTypeId);
    if (map1!=null){
      return (Collection)map1.get(timestampId);
    }
    return null;
  }
  
  /**
   * Get all the relations for a certain case type, keyed by timestamp
   */
  public synchronized Map getCaseTypeRelations(String caseTypeId)throws ApplicationException{
    // Returns null when the case type has no relations.
    return (Map)caseTypeRelations.get(caseTypeId);
  }
  
  /**
   * Get the single instance of this class
   */
  public static CaseTypeRelationCache getInstance() throws ApplicationException{
    // The second null check inside the lock stops two threads from each creating an instance.
    if (instance==null) {
      synchronized (CaseTypeRelationCache.class) {
        if (instance==null) {
          instance=new CaseTypeRelationCache();
        }
      }
    }
    
    
    //Check if it is time to reload the data
    if ( (System.currentTimeMillis()-lastReloadTime) > reloadIntervalMS) {
      boolean skip = false;
      synchronized (CaseTypeRelationCache.class) {
        // Rechecks under the lock and stamps the time before reloading, so only one thread
        // performs each reload while the others keep using the current map.
        if ( (System.currentTimeMillis()-lastReloadTime) > reloadIntervalMS) {
          skip = false;
          lastReloadTime=System.currentTimeMillis();
        } else 
          skip=true;
      }
      // The reload runs outside the class lock, so slow loading does not block other callers of
      // getInstance.
      if (!skip)
        instance.reloadCache();
    }
    return instance;
  }
}

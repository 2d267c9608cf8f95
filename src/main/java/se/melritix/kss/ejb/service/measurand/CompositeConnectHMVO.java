/*
 * Serializable holder pairing one installation with its connected hourly measurands and a map from
 * measurand id to a collection of details, created lazily on the first details read or write.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class CompositeConnectHMVO implements Serializable{

  private InstallationBeanData installation;
  private Collection connectedHourlyMeasurands;
  private HashMap measurandDetailsMap;

  public CompositeConnectHMVO() {
  }

  public InstallationBeanData getInstallation(){
    return installation;
  }

  public void setInstallation(InstallationBeanData installation1){
    installation = installation1;
  }

  public Collection getConnectedHourlyMeasurands(){
    return connectedHourlyMeasurands;
  }

  public void setConnectedHourlyMeasurands(Collection hourlyMeasurands){
    connectedHourlyMeasurands = hourlyMeasurands;
  }

  public void setDetailsForMeasurand(String measurandId, Collection details){
    ensureMapIsIntialized();
    measurandDetailsMap.put(measurandId, details);
  }

  /**
   * Returns null when nothing, or null, was stored for the id; a lookup on a fresh object also
   * creates the empty map.
   */
  public Collection getDetailsForMeasurand(String measurandId){
    Collection result = null;
    ensureMapIsIntialized();
    Object obj = measurandDetailsMap.get(measurandId);
    if((obj != null) && obj instanceof Collection){
      result = (Collection)obj;
    }
    return result;
  }

  /**
   * The map's capacity follows the measurand count only if setConnectedHourlyMeasurands ran before
   * the first details call; otherwise the default size is used and never revisited.
   */
  private void ensureMapIsIntialized(){
    if(measurandDetailsMap == null){
      // size the map after the connected measurands when they are known
      measurandDetailsMap = connectedHourlyMeasurands != null
          ? new HashMap(connectedHourlyMeasurands.size()) : new HashMap();
    }
  }

}

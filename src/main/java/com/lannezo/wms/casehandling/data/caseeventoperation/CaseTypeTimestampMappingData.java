package com.lannezo.wms.casehandling.data.caseeventoperation;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

/**
 * Data class for the caseTypeTimestampMapping. 
 * Used in the cache
 */
public class CaseTypeTimestampMappingData extends KSSSerializer
    implements Serializable , CacheItem{
  private String caseTypeId="";
  private String timestampId="";
   /**
    * Not part of the cache id.
    */
   private String woCaseType="";


  public CaseTypeTimestampMappingData() {
  }

  /**
   * returns the cache id as a String a cacheId is a composite of the key fields
   * fields #-separated
   *
   * @see CacheItem#getCacheId()
   */
  public String getCacheId() {
    // The key is caseTypeId#timestampId, e.g. "3#5". woCaseType is left out, so mappings that
    // differ only in woCaseType share one cache id.
    return caseTypeId + "#" + timestampId;
  }


  public String getTimestampId() {
      return this.timestampId;
    }
 public void setTimestampId(String timestampId) {
     this.timestampId = timestampId;
   }

public String getWoCaseType() {
      return this.woCaseType;
    }
    public void setWoCaseType(String woCaseType) {
        this.woCaseType = woCaseType;
      }


 public String getCaseTypeId() {
     return this.caseTypeId;
   }
 public void setCaseTypeId(String caseTypeId) {
     this.caseTypeId = caseTypeId;
   }



}

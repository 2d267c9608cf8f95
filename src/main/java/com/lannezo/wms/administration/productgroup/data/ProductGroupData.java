/*
 * Carries a product group's ID and description between the delegate, the service bean and the DAO.
 * Both fields start as empty strings, and the service treats a null or empty ID as a group that is
 * not yet stored.
 */
package com.lannezo.wms.administration.productgroup.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * This class represents a product group
 */
public class ProductGroupData extends KSSSerializer implements Serializable {

  private String  pgProductGroupID = "";
  private String  pgProductGroupDesc  = "";


  public String getPgProductGroupID() {
    return pgProductGroupID;
  }


  public void setPgProductGroupID(String pgProductGroupID) {
    this.pgProductGroupID = pgProductGroupID;
  }


  public String getPgProductGroupDesc() {
    return pgProductGroupDesc;
  }


  public void setPgProductGroupDesc(String pgProductGroupDesc) {
    this.pgProductGroupDesc = pgProductGroupDesc;
  }

}

/*
 * Holds one exported asset: number, manufacturer name, start date and device type, set and read
 * through accessors with no checks. It extends KSSSerializer and implements Serializable, which
 * marks it for Java serialization.
 */
package se.melritix.kss.ejb.service.exports;

import com.norlelor.utility.model.UtilityObjectType;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

public class CompositeExportAssetVO extends KSSSerializer implements Serializable{
   
   private String assetNo = "";
   private String manufName = "";
   /**
    * Held by reference. getStartDate returns the same Date object that was set, so a caller that
    * mutates it also changes this asset's start date.
    */
   private Date startDate = null;
   private UtilityObjectType.DeviceType deviceType;

   public CompositeExportAssetVO() {
		super();
	}
	
	/**
	 * Sets only these two fields, so manufName stays the empty string and deviceType stays null
	 * until their setters run.
	 */
	public CompositeExportAssetVO(String assetNo, Date startDate) {
		this.assetNo = assetNo;
		this.startDate = startDate;
	}
    public String getAssetNo() {
        return assetNo;
    }
    public void setAssetNo(String assetNo) {
        this.assetNo = assetNo;
    }
    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    public void setDeviceType(UtilityObjectType.DeviceType deviceType) {
        this.deviceType=deviceType;
    }
    public UtilityObjectType.DeviceType getDeviceType() {
        return this.deviceType;
    }
    public String getManufName() {
        return manufName;
    }

    public void setManufName(String string) {
        manufName = string;
    }

}

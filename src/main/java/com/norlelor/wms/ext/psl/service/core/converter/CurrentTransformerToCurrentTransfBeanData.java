/*
 * Converts a current transformer asset to and from the general current-transformer bean, covering
 * identity, owner, manufacturer, status, dates, currents, norm, core class and measure constant.
 * Going forward, numbers are truncated to whole-number strings and dates are formatted; going
 * back, blank strings become null and the rest are parsed. The reverse direction has an in-place
 * form that fills a transformer supplied by the caller, which lets a composite converter build one
 * transformer from several beans.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;

public class CurrentTransformerToCurrentTransfBeanData
extends ConverterBase<CurrentTransformer, CurrentTransfBeanData>
{
	 /**
	  * Only non-null optional values are written, so for a missing status, manufacture year or
	  * current the bean field keeps its default; each current is truncated, e.g. 12.9 becomes
	  * "12".
	  */
	 public CurrentTransfBeanData convert(CurrentTransformer currentTransformer)
	    {
	        CurrentTransfBeanData currentBeanData = new CurrentTransfBeanData();
	        currentBeanData.setCtCurrentTransfId(currentTransformer.getAssetNo());
	        currentBeanData.setCtOwnerId(currentTransformer.getOwner());
	        currentBeanData.setCtManufId(currentTransformer.getManufCode());
	        // Status is mapped only when it is non-null and its text form is not blank, which
	        // keeps an empty status away from the status converter.
	        if(currentTransformer.getStatus() != null
	            && !StringUtil.isBlank(currentTransformer.getStatus().toString()))
	        {
	            currentBeanData.setCtStatus(DeviceStatusConverter.getDeliverySiteStatusFromPSLStatus(currentTransformer.getStatus()));
	        }
	        if(currentTransformer.getManufactureYear() != null)
	        {
	            currentBeanData.setCtManufactureDate(currentTransformer.getManufactureYear() == null ? null : DateUtil.formatDateTime(currentTransformer.getManufactureYear()));
	        }
	        currentBeanData.setCtFactoryId(currentTransformer.getFactoryId());
	        if(currentTransformer.getPrimaryCurrent() != null)
	            currentBeanData.setCtPrimaryCurrent(String.valueOf(currentTransformer.getPrimaryCurrent().intValue()));
	        if(currentTransformer.getSecondaryCurrent() != null)
	            currentBeanData.setCtSecondaryCurrentMKernel(String.valueOf(currentTransformer.getSecondaryCurrent().intValue()));
	        currentBeanData.setCtManufactureNorm(currentTransformer.getManufacturerNorm());
	        currentBeanData.setCtMeterKernelClass(currentTransformer.getCoreClassification());
	        // The start date and measure constant use inline null checks, so a missing value is
	        // written explicitly as null rather than being skipped.
	        currentBeanData.setCtStartDate(currentTransformer.getStartDate() == null ? null : DateUtil.formatDateTime(currentTransformer.getStartDate()));
	        currentBeanData.setCtMeasureConstant(currentTransformer.getMeasureConstant() == null ? null : String.valueOf(currentTransformer.getMeasureConstant().intValue()));
	        return currentBeanData;
	    }

	    /**
	     * Creates a fresh transformer and fills it through the in-place overload, so both entry
	     * points share one mapping.
	     */
	    public CurrentTransformer convertBack(CurrentTransfBeanData currentTransfBeanData)
	    {
	        CurrentTransformer currentTransformer = new CurrentTransformer();
	        this.convertBack(currentTransformer, currentTransfBeanData);
	        return currentTransformer;
	    }
    
	    /**
	     * Overwrites the listed fields on the given transformer and leaves its other fields, such
	     * as the manufacturer code name, untouched.
	     */
	    public void convertBack(CurrentTransformer transformer, CurrentTransfBeanData transfBeanData)
	    {
	        transformer.setAssetNo(transfBeanData.getCtCurrentTransfId());
	        transformer.setOwner(transfBeanData.getCtOwnerId());
	        transformer.setManufCode(transfBeanData.getCtManufId());
	        transformer.setStatus(DeviceStatusConverter.getDeviceStatus(transfBeanData.getCtStatus()));
	        // A blank manufacture date becomes null; otherwise it is parsed with the simple date
	        // pattern, while the forward direction formats it with date and time.
	        transformer.setManufactureYear(StringUtil.isBlank(transfBeanData.getCtManufactureDate()) ? null : DateUtil.parseSimpleDate(transfBeanData.getCtManufactureDate()));
	        transformer.setFactoryId(transfBeanData.getCtFactoryId());
	        // Only primary current is guarded: a non-numeric value such as "abc" leaves the
	        // transformer's primary current unchanged and sets the bean's primary current to null.
	        try
	        {
	            transformer.setPrimaryCurrent(StringUtil.isBlank(transfBeanData.getCtPrimaryCurrent()) ? null : Double.valueOf(transfBeanData.getCtPrimaryCurrent()));
	        }
	        catch (NumberFormatException nfe)
	        {
	            transfBeanData.setCtPrimaryCurrent(null);
	        }
	        // Secondary current and measure constant have no such guard, so a non-numeric string
	        // here throws NumberFormatException out of this method.
	        transformer.setSecondaryCurrent(StringUtil.isBlank(transfBeanData.getCtSecondaryCurrentMKernel()) ? null : Double.valueOf(transfBeanData.getCtSecondaryCurrentMKernel()));
	        transformer.setStartDate(StringUtil.isBlank(transfBeanData.getCtStartDate()) ? null : DateUtil.parseSimpleDate(transfBeanData.getCtStartDate()));
	        transformer.setMeasureConstant(StringUtil.isBlank(transfBeanData.getCtMeasureConstant()) ? null : Double.valueOf(transfBeanData.getCtMeasureConstant()));
	        transformer.setCoreClassification(transfBeanData.getCtMeterKernelClass());
	        transformer.setManufacturerNorm(transfBeanData.getCtManufactureNorm());
	    }
	    /**
	     * Returns a new list that the base class fills with one bean per transformer.
	     */
	    public List<CurrentTransfBeanData> convertCollection(List<CurrentTransformer> currentTransformerList) throws ApplicationException
    {
        List<CurrentTransfBeanData> currentTransfBeanDataList = new ArrayList<CurrentTransfBeanData>();
        super.convertCollection(currentTransformerList, currentTransfBeanDataList);
        return currentTransfBeanDataList;
    }

    public List<CurrentTransformer> convertBackCollection(List<CurrentTransfBeanData> currentTransfBeanDataList) throws ApplicationException
    {
        List<CurrentTransformer> currentTransformerList = new ArrayList<CurrentTransformer>();
        super.convertBackCollection(currentTransformerList, currentTransfBeanDataList);
        return currentTransformerList;
    }

}

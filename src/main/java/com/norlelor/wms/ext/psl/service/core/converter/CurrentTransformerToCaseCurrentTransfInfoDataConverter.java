/*
 * Maps a current transformer asset to and from the case-handling information record, carrying the
 * identifier, status, primary current, start date and measure constant in both directions. The
 * forward direction turns numbers into whole-number strings and formats the start date, while the
 * reverse direction parses them back and leaves a field null when its source string is blank. The
 * two collection helpers hand a fresh list to the base class, which fills it from the given input
 * using the matching single-item conversion.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The class (surprisingly) converts CurrentTransformer (Asset) to CaseCurrentTransfInfoData (case management related model).
 *
 */
public class CurrentTransformerToCaseCurrentTransfInfoDataConverter
extends ConverterBase< CurrentTransformer, CaseCurrentTransfInfoData >
{
    /**
     * Status is always mapped, while primary current, start date and measure constant are
     * optional: a null source value leaves the matching string field unset instead of writing
     * anything.
     */
    @Override
    public CaseCurrentTransfInfoData convert(CurrentTransformer currentTransformer)
    {
        CaseCurrentTransfInfoData caseCurrentTransfInfoData = new CaseCurrentTransfInfoData();
        caseCurrentTransfInfoData.setCurrentTransfId(currentTransformer.getAssetNo());

        caseCurrentTransfInfoData.setStatus(DeviceStatusConverter.getDeliverySiteStatusFromPSLStatus(currentTransformer.getStatus()));

        Double primaryCurrent = currentTransformer.getPrimaryCurrent();
        if(primaryCurrent != null)
        {
        	// intValue truncates toward zero, so a primary current of 150.7 is stored as "150",
        	// and converting back gives 150.0, losing the fraction.
        	Integer val = primaryCurrent.intValue();
            caseCurrentTransfInfoData.setPrimaryCurrent(val.toString());
        }
        
        Date startDate = currentTransformer.getStartDate();
        if(startDate != null)
        {
        	caseCurrentTransfInfoData.setStartDate(DateUtil.formatDate(startDate));
        }
        
        // The measure constant is truncated the same way, e.g. 40.9 becomes "40".
        Double measureConstant = currentTransformer.getMeasureConstant();
        if(measureConstant != null)
        {
        	Integer pval = measureConstant.intValue();
        	caseCurrentTransfInfoData.setMeasureConstant(pval.toString());
        }
                
        return caseCurrentTransfInfoData;
    }

    /**
     * Builds a new transformer from scratch, so any asset field the case record does not carry
     * stays at the new object's default.
     */
    @Override
    public CurrentTransformer convertBack(CaseCurrentTransfInfoData caseCurrentTransfInfoData)
    {
        CurrentTransformer currentTransformer = new CurrentTransformer();
        currentTransformer.setAssetNo(caseCurrentTransfInfoData.getCurrentTransfId());
        currentTransformer.setStatus(DeviceStatusConverter.getDeviceStatus(caseCurrentTransfInfoData.getStatus()));

        // A blank string becomes null, while a non-numeric one makes Double.valueOf throw
        // NumberFormatException, which is not caught here and reaches the caller.
        currentTransformer.setPrimaryCurrent(StringUtil.isBlank(caseCurrentTransfInfoData.getPrimaryCurrent()) ? null : Double.valueOf(caseCurrentTransfInfoData.getPrimaryCurrent()));
        currentTransformer.setStartDate(StringUtil.isBlank(caseCurrentTransfInfoData.getStartDate()) ? null : DateUtil.parseSimpleDate(caseCurrentTransfInfoData.getStartDate()));
        currentTransformer.setMeasureConstant(StringUtil.isBlank(caseCurrentTransfInfoData.getMeasureConstant()) ? null : Double.valueOf(caseCurrentTransfInfoData.getMeasureConstant()));
        // The case record carries no device type, so the type is set to CURRENT_TRANSFORMER on
        // every converted object.
        currentTransformer.setDeviceType(UtilityObjectType.DeviceType.CURRENT_TRANSFORMER);

        return currentTransformer;
    }

    /**
     * Returns a new list that the base class fills, one converted record per transformer in the
     * input.
     */
    public List<CaseCurrentTransfInfoData> convertCollection(List<CurrentTransformer> currentTransformerList) throws ApplicationException
    {
        List<CaseCurrentTransfInfoData> currentTransfBeanDataList = new ArrayList<CaseCurrentTransfInfoData>();
        super.convertCollection(currentTransformerList, currentTransfBeanDataList);
        return currentTransfBeanDataList;
    }

    public List<CurrentTransformer> convertBackCollection(List<CaseCurrentTransfInfoData> currentTransfBeanDataList) throws ApplicationException
    {
        List<CurrentTransformer> currentTransformerList = new ArrayList<CurrentTransformer>();
        super.convertBackCollection(currentTransformerList, currentTransfBeanDataList);
        return currentTransformerList;
    }
}

/*
 * Builds the composite transformer view by splitting one asset across three parts: general bean
 * data and manufacturer bean data, each produced by its own delegate converter, plus an optional
 * manufacturer-code part. The reverse direction creates one transformer and lets both delegates
 * write into it in turn, then copies back the manufacturer-code name if that part exists. The
 * collection helpers wrap the base class's list conversion around these two methods.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.CurrentTransformer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;

/**
 * Class is used for CurrentTransformer (Asset) to CompositeCurrentTransfVO (Asset emulation) converting.
 * 
 *
 */
public class CurrentTransformerToCompositeCurrentTransfVO
    extends ConverterBase<CurrentTransformer, CompositeCurrentTransfVO>
{
    /**
     * Delegate created once with this converter and reused on every call; it handles the general
     * transformer fields.
     */
    private final CurrentTransformerToCurrentTransfBeanData transformerToTransfBeanData = new CurrentTransformerToCurrentTransfBeanData();

    /**
     * Delegate for the manufacturer code and type name fields, also reused on every call.
     */
    private final CurrentTransformerToCurrentTransfManufBeanData transformerToTransfManufBeanData = new CurrentTransformerToCurrentTransfManufBeanData();

    @Override
    public CompositeCurrentTransfVO convert(final CurrentTransformer source)
        throws ApplicationException
    {
        final CompositeCurrentTransfVO compositeCurrentTransfVO = new CompositeCurrentTransfVO();
        compositeCurrentTransfVO.setCurrentTransfBeanData(transformerToTransfBeanData.convert(source));
        compositeCurrentTransfVO.setCurrentTransfManufBeanData(transformerToTransfManufBeanData.convert(source));
        // The manufacturer-code part is only created for a non-blank name, so a null or blank name
        // leaves it null in the view, and convertBack then skips it.
        if(!StringUtil.isBlank(source.getManufCodeName()))
        {
            compositeCurrentTransfVO.setCurrentTransfManufCodeBeanData(new CurrentTransfManufCodeBeanData());
            compositeCurrentTransfVO.getCurrentTransfManufCodeBeanData().setCtmcManufName(source.getManufCodeName());
        }
        return compositeCurrentTransfVO;
    }

    @Override
    public CurrentTransformer convertBack(final CompositeCurrentTransfVO source)
        throws ApplicationException
    {
        final CurrentTransformer transformer = new CurrentTransformer();
        // Both delegates write into the same transformer, and the manufacturer delegate runs
        // second, so its manufacturer code replaces the one the general delegate copied from the
        // bean data's manufacturer id.
        transformerToTransfBeanData.convertBack(transformer, source.getCurrentTransfBeanData());
        transformerToTransfManufBeanData.convertBack(transformer, source.getCurrentTransfManufBeanData());

        // The manufacturer-code part is optional, so it is read only when present; otherwise the
        // name keeps the new object's default.
        if(source.getCurrentTransfManufCodeBeanData() != null)
        {
            transformer.setManufCodeName(source.getCurrentTransfManufCodeBeanData().getCtmcManufName());
        }

        return transformer;
    }

    /**
     * Returns a new list of composite views, filled by the base class from the given transformers.
     */
    public List<CompositeCurrentTransfVO> convertCollection(List<CurrentTransformer> currentTransformerList)
        throws ApplicationException
    {
        List<CompositeCurrentTransfVO> currentTransfBeanDataList = new ArrayList<CompositeCurrentTransfVO>();
        super.convertCollection(currentTransformerList, currentTransfBeanDataList);
        return currentTransfBeanDataList;
    }

    public List<CurrentTransformer> convertBackCollection(List<CompositeCurrentTransfVO> currentTransfBeanDataList)
        throws ApplicationException
    {
        List<CurrentTransformer> currentTransformerList = new ArrayList<CurrentTransformer>();
        super.convertBackCollection(currentTransformerList, currentTransfBeanDataList);
        return currentTransformerList;
    }
}

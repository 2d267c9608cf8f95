package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.CurrentTransformer;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;

/**
 * Maps the manufacturer part of a current transformer: the manufacturer code and the code name.
 */
public class CurrentTransformerToCurrentTransfManufBeanData
    extends ConverterBase<CurrentTransformer, CurrentTransfManufBeanData>
{
    /**
     * The manufacturer code is written to both the id and the code field of the bean, and the code
     * name goes into the type name.
     */
    @Override
    public CurrentTransfManufBeanData convert(final CurrentTransformer transformer)
        throws ApplicationException
    {
        final CurrentTransfManufBeanData currentTransf = new CurrentTransfManufBeanData();
        currentTransf.setCtmManufId(transformer.getManufCode());
        currentTransf.setCtmManufCode(transformer.getManufCode());
        currentTransf.setCtmTypeName(transformer.getManufCodeName());
        return currentTransf;
    }

    @Override
    public CurrentTransformer convertBack(final CurrentTransfManufBeanData currentTransf)
        throws ApplicationException
    {
        final CurrentTransformer transformer = new CurrentTransformer();
        convertBack(transformer, currentTransf);
        return transformer;
    }

    /**
     * Fills the given transformer in place, so a caller can combine it with other beans on one
     * object.
     */
    public void convertBack(CurrentTransformer transformer, CurrentTransfManufBeanData currentTransf)
    {
        transformer.setManufCode(currentTransf.getCtmManufId());
        // This second call overrides the code set one line above, so the code field wins over the
        // id; the type name is stored as the code type, not the code name.
        transformer.setManufCode(currentTransf.getCtmManufCode());
        transformer.setManufCodeType(currentTransf.getCtmTypeName());
    }
}

/*
 * Carries the data for one current transformer attached to a meter: the meter-transformer link
 * record, the transformer record, its manufacturer and manufacturer-code records, and three
 * strings. Two strings, measureConstantChanged and updateDebitConstant, ride along with the beans
 * so a caller receives them in the same object. The no-argument constructor gives every field a
 * non-null empty value, while the seven-argument constructor copies in whatever references it
 * gets. Accessors read and replace single fields, and toString renders most parts as labelled
 * text.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;

/**
 * Composite Value Object that contains the MeterCurrentTransfBeanData,
 * CurrentTransfBeanData, CurrentTransfManufBeanData
 * and CurrentTransfManufCodeBeanData.
 * 
 * 
 */
public class CompositeCurrentTransfVO implements Serializable {
    
    /* Protected instance variables. */
    protected String multipleEntries;
    protected MeterCurrentTransfBeanData meterCurrentTransfBeanData;
    protected CurrentTransfBeanData currentTransfBeanData;
    protected CurrentTransfManufBeanData currentTransfManufBeanData;
    protected CurrentTransfManufCodeBeanData currentTransfManufCodeBeanData;
    /**
     * Held as a String, not a boolean; the code here never interprets it, so its accepted values
     * are whatever callers agree on.
     */
    protected String measureConstantChanged;
    protected String updateDebitConstant;
    
    /**
     * All four beans are created fresh and all strings set to "", so a default-built object can be
     * printed and read without null checks.
     */
    public CompositeCurrentTransfVO(){
        multipleEntries = "";
        meterCurrentTransfBeanData = new MeterCurrentTransfBeanData();
        currentTransfBeanData = new CurrentTransfBeanData();
        currentTransfManufBeanData = new CurrentTransfManufBeanData();
        currentTransfManufCodeBeanData = new CurrentTransfManufCodeBeanData();
        measureConstantChanged = "";
        updateDebitConstant = "";
    }
    
    /**
     * Parameters follow the field declaration order; as with the other fields, nothing is
     * validated and bean references are stored, not copied.
     */
    public CompositeCurrentTransfVO(
            String multipleEntries, 
            MeterCurrentTransfBeanData mctbd,
            CurrentTransfBeanData ctbd,
            CurrentTransfManufBeanData ctmbd,
            CurrentTransfManufCodeBeanData ctc,
            String measureConstantChanged,
            String updateDebitConstant) {
        this.multipleEntries = multipleEntries;
        this.meterCurrentTransfBeanData = mctbd;
        this.currentTransfBeanData = ctbd;
        this.currentTransfManufBeanData = ctmbd;
        this.currentTransfManufCodeBeanData = ctc;
        this.measureConstantChanged = measureConstantChanged;
        this.updateDebitConstant = updateDebitConstant;
    }
    
    
    public String getMultipleEntries() {
        return multipleEntries;
    }
    
    public void setMultipleEntries( String multipleEntries ) {
        this.multipleEntries = multipleEntries;
    }

    /**
     * Returns the live link record, so modifying it alters this object.
     */
    public MeterCurrentTransfBeanData getMeterCurrentTransfBeanData() {
        return meterCurrentTransfBeanData;
    }
    
    public void setMeterCurrentTransfBeanData( MeterCurrentTransfBeanData meterCurrentTransfBeanData ) {
        this.meterCurrentTransfBeanData = meterCurrentTransfBeanData;
    }
    
    public CurrentTransfBeanData getCurrentTransfBeanData() {
        return currentTransfBeanData;
    }
    
    public void setCurrentTransfBeanData( CurrentTransfBeanData currentTransfBeanData ) {
        this.currentTransfBeanData = currentTransfBeanData;
    }
    
    public CurrentTransfManufBeanData getCurrentTransfManufBeanData() {
        return currentTransfManufBeanData;
    }
    
    public void setCurrentTransfManufBeanData( CurrentTransfManufBeanData currentTransfManufBeanData ) {
        this.currentTransfManufBeanData = currentTransfManufBeanData;
    }
    
    public CurrentTransfManufCodeBeanData getCurrentTransfManufCodeBeanData() {
        return currentTransfManufCodeBeanData;
    }
    
    public void setCurrentTransfManufCodeBeanData( CurrentTransfManufCodeBeanData currentTransfManufCodeBeanData ) {
        this.currentTransfManufCodeBeanData = currentTransfManufCodeBeanData;
    }
    
    public String getMeasureConstantChanged() {
        return measureConstantChanged;
    }
    
    public void setMeasureConstantChanged( String measureConstantChanged ) {
        this.measureConstantChanged = measureConstantChanged;
    }
    
    public String getUpdateDebitConstant() {
        return updateDebitConstant;
    }
    
    public void setUpdateDebitConstant( String updateDebitConstant) {
        this.updateDebitConstant = updateDebitConstant;
    }
    
    
    /**
     * Writes multipleEntries, then the transformer, manufacturer and manufacturer-code beans, then
     * measureConstantChanged, each in its own bracketed section.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeCurrentTransfVO->");
        buff.append("[ multipleEntries = " + getMultipleEntries() + " ]");
        
        buff.append("[CurrentTransfBeanData:\n");
        // Calling toString() explicitly on each bean throws NullPointerException if that bean was
        // set to null.
        buff.append(this.getCurrentTransfBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[CurrentTransfManufBeanData:\n");
        buff.append(this.getCurrentTransfManufBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[CurrentTransfManufCodeBeanData:\n");
        buff.append(this.getCurrentTransfManufCodeBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[MeasureConstantChanged:\n");
        // This is a String passed to append, so a null value is written as the text null rather
        // than throwing.
        buff.append(this.getMeasureConstantChanged() );
        buff.append("\n]\n");
        
        return buff.toString();
    }
}

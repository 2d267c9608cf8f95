/*
 * Gathers one meter's data in a single serializable object: the meter record, its installation
 * record, its manufacturer and manufacturer-code records, two Hashtables and a Vector related to
 * function counters and installed measurands, and a further measurand Hashtable. The no-argument
 * constructor builds empty beans and empty collections, while the nine-argument constructor stores
 * the given references without copying. Accessors hand out and replace the live beans and
 * collections, so a caller filling a returned table changes this object. toString dumps the
 * meter-related beans and two of the collections as text.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;

/**
 * Composite Value Object that contains the MeterBeanData,
 * InstMeterBeanData, MeterManufBeanData, MeterManufCodeBeanData,
 * a Hashtable for the functionCounters and a Vector for the instMeasurands.
 * 
 * 
 */
public class CompositeMeterVO implements Serializable{
    
    /* Protected instance variables. */
    protected String multipleEntries;
    protected MeterBeanData meterBeanData;
    protected InstMeterBeanData instMeterBeanData;
    protected MeterManufBeanData meterManufBeanData;
    protected MeterManufCodeBeanData meterManufCodeBeanData;
    /**
     * The Hashtable and Vector fields are raw types, so nothing here fixes their key or element
     * types; both are synchronized per call and Hashtable rejects null keys and null values.
     */
    protected Hashtable functionCounterHash;
    protected Vector instMeasurandVect;
    protected Hashtable instMeasurandTable;
    protected Hashtable measurandTable;
    
    /**
     * Starting every collection empty rather than null lets callers put into or iterate the tables
     * straight after default construction.
     */
    public CompositeMeterVO() {
        multipleEntries = "";
        meterBeanData = new MeterBeanData();
        instMeterBeanData = new InstMeterBeanData();
        meterManufBeanData = new MeterManufBeanData();
        meterManufCodeBeanData = new MeterManufCodeBeanData();
        functionCounterHash = new Hashtable();
        instMeasurandVect = new Vector();
        instMeasurandTable = new Hashtable();
        measurandTable = new Hashtable();
    }
    
    /**
     * The parameter fcHash fills functionCounterHash, instMeasHash fills instMeasurandTable and
     * measHash fills measurandTable; each collection is kept by reference, so later changes the
     * caller makes to it are visible here.
     */
    public CompositeMeterVO(
            String multipleEntries, 
            MeterBeanData mtbd,
            InstMeterBeanData imbd,
            MeterManufBeanData mtmbd,
            MeterManufCodeBeanData mmc,
            Hashtable fcHash,
            Vector instMeasurandVect,
            Hashtable instMeasHash,
            Hashtable measHash
    ) {
        this.multipleEntries = multipleEntries;
        this.meterBeanData = mtbd;
        this.instMeterBeanData = imbd;
        this.meterManufBeanData = mtmbd;
        this.meterManufCodeBeanData = mmc;
        this.functionCounterHash = fcHash;
        this.instMeasurandVect = instMeasurandVect;
        this.instMeasurandTable = instMeasHash;
        this.measurandTable = measHash;
    }
    
    public String getMultipleEntries() {
        return multipleEntries;
    }
    
    public void setMultipleEntries( String multipleEntries ) {
        this.multipleEntries = multipleEntries;
    }
    
    public MeterBeanData getMeterBeanData() {
        return meterBeanData;
    }
    
    public void setMeterBeanData( MeterBeanData meterBeanData ) {
        this.meterBeanData = meterBeanData;
    }
    
    public InstMeterBeanData getInstMeterBeanData() {
        return instMeterBeanData;
    }
    
    public void setInstMeterBeanData( InstMeterBeanData instMeterBeanData ) {
        this.instMeterBeanData = instMeterBeanData;
    }
    
    public MeterManufBeanData getMeterManufBeanData() {
        return meterManufBeanData;
    }
    
    public void setMeterManufBeanData( MeterManufBeanData meterManufBeanData ) {
        this.meterManufBeanData = meterManufBeanData;
    }
    
    public MeterManufCodeBeanData getMeterManufCodeBeanData() {
        return meterManufCodeBeanData;
    }
    
    public void setMeterManufCodeBeanData( MeterManufCodeBeanData meterManufCodeBeanData ) {
        this.meterManufCodeBeanData = meterManufCodeBeanData;
    }
    
    /**
     * Hands out the stored table itself; adding or removing entries through it updates this object
     * directly.
     */
    public Hashtable getFunctionCounterHash() {
        return functionCounterHash;
    }
    
    public void setFunctionCounterHash( Hashtable functionCounterHash ) {
        this.functionCounterHash = functionCounterHash;
    }
    
    public Vector getInstMeasurandVect() {
        return instMeasurandVect;
    }
    
    /**
     * Replaces the whole Vector reference; code still holding the old Vector no longer affects
     * this object.
     */
    public void setInstMeasurandVect( Vector instMeasurandVect ) {
        this.instMeasurandVect = instMeasurandVect;
    }
    
    public Hashtable getInstMeasurandTable() {
        return instMeasurandTable;
    }
    
    public void setInstMeasurandTable( Hashtable instMeasurandTable ) {
        this.instMeasurandTable = instMeasurandTable;
    }

    public Hashtable getMeasurandTable() {
        return measurandTable;
    }
    
    public void setMeasurandTable( Hashtable measurandTable ) {
        this.measurandTable = measurandTable;
    }


    
    /**
     * Prints multipleEntries, the meter, manufacturer and manufacturer-code beans, then the
     * function-counter table and the measurand vector, each in a labelled bracketed section.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeMeterVO->");
        buff.append("[ multipleEntries = " + getMultipleEntries() + " ]");
        
        buff.append("[MeterBeanData:\n");
        // The explicit toString() on each bean throws NullPointerException if that bean is null,
        // whereas the collections below go through append(Object) and print null instead.
        buff.append(this.getMeterBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[MeterManufBeanData:\n");
        buff.append(this.getMeterManufBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[MeterManufCodeBeanData:\n");
        buff.append(this.getMeterManufCodeBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[FunctionCounterHash:\n");
        // Hashtable text is of the form {key=value, ...}, so an empty table prints as {}.
        buff.append(this.getFunctionCounterHash() );
        buff.append("\n]\n");
        
        buff.append("[InstMeasurandVect:\n");
        // Vector text is of the form [a, b], so an empty vector prints as [].
        buff.append(this.getInstMeasurandVect() );
        buff.append("\n]\n");
        
        return buff.toString();
    }
}

/*
 * Groups a clock record with its manufacturer record and manufacturer-code record, plus a
 * multipleEntries string, so the three beans can be passed around and serialized as one unit. The
 * no-argument constructor creates empty instances of all three beans and sets the string to "".
 * The four-argument constructor stores the given references unchanged. Accessors expose and
 * replace each part directly, and toString joins the parts into one labelled text block.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;

/**
 * Composite Value Object that contains the ClockBeanData,
 * ClockManufBeanData and ClockManufCodeBeanData.
 * 
 * 
 */
public class CompositeClockVO implements Serializable {
    
    /* Protected instance variables. */
    protected String multipleEntries;
    protected ClockBeanData clockBeanData;
    protected ClockManufBeanData clockManufBeanData;
    protected ClockManufCodeBeanData clockManufCodeBeanData;
    
    
    /**
     * Every field gets a non-null value here, which is what lets toString call toString() on each
     * bean without a check.
     */
    public CompositeClockVO(){
        multipleEntries = "";
        clockBeanData = new ClockBeanData();
        clockManufBeanData = new ClockManufBeanData();
        clockManufCodeBeanData = new ClockManufCodeBeanData();
    }
    
    /**
     * Arguments are stored in order as clock, manufacturer, manufacturer code, with no null
     * checks; a null bean passed here makes toString throw NullPointerException later.
     */
    public CompositeClockVO(
            String multipleEntries, 
            ClockBeanData mtbd,
            ClockManufBeanData mtmbd,
            ClockManufCodeBeanData cmc
    ) {
        this.multipleEntries = multipleEntries;
        this.clockBeanData = mtbd;
        this.clockManufBeanData = mtmbd;
        this.clockManufCodeBeanData = cmc;
    }
    
    public String getMultipleEntries() {
        return multipleEntries;
    }
    
    public void setMultipleEntries( String multipleEntries ) {
        this.multipleEntries = multipleEntries;
    }
    
    public ClockBeanData getClockBeanData() {
        return clockBeanData;
    }
    
    public void setClockBeanData( ClockBeanData clockBeanData ) {
        this.clockBeanData = clockBeanData;
    }
    
    public ClockManufBeanData getClockManufBeanData() {
        return clockManufBeanData;
    }
    
    public void setClockManufBeanData( ClockManufBeanData clockManufBeanData ) {
        this.clockManufBeanData = clockManufBeanData;
    }
    
    public ClockManufCodeBeanData getClockManufCodeBeanData() {
        return clockManufCodeBeanData;
    }
    
    public void setClockManufCodeBeanData( ClockManufCodeBeanData clockManufCodeBeanData ) {
        this.clockManufCodeBeanData = clockManufCodeBeanData;
    }
    
    
    /**
     * Sections appear in a fixed order: multipleEntries, then clock, manufacturer and
     * manufacturer-code beans, each wrapped between a labelled header and a closing bracket on its
     * own line.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeClockVO->");
        buff.append("[ multipleEntries = " + getMultipleEntries() + " ]");
        
        buff.append("[ClockBeanData:\n");
        // The explicit toString() call dereferences the bean, so a null set through a setter or
        // the full constructor fails here instead of printing null.
        buff.append(this.getClockBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[ClockManufBeanData:\n");
        buff.append(this.getClockManufBeanData().toString() );
        buff.append("\n]\n");
        
        buff.append("[ClockManufCodeBeanData:\n");
        buff.append(this.getClockManufCodeBeanData().toString() );
        buff.append("\n]\n");
        
        
        return buff.toString();
    }
}

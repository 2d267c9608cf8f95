/*
 * Groups a meter-to-voltage-transformer link, the voltage transformer, its manufacturer and its
 * manufacturer code into one serializable value object. EquipmentService methods such as
 * createMultiVoltageTransf, updateOrCreateVoltageTransf, getVoltageTransf and deleteVoltageTransf
 * take it as input and output. It only carries references through plain getters and setters, with
 * no copying or validation.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;

/**
 * As a Serializable parameter of remote calls, it is copied by value, so changes made on the other
 * side only show up through the returned instance.
 */
public class CompositeVoltageTransfVO implements Serializable
{
    // using a variable where the value is Vector means that a container has more then 1 child-bean
    // i.e the composite has more then one entries of that.
    protected String multipleEntries;
    protected MeterVoltageTransfBeanData meterVoltageTransfBeanData; // meterVoltageTransfBeanData belongs to composite
    // VO.
    protected VoltageTransfBeanData voltageTransfBeanData;
    protected VoltageTransfManufBeanData voltageTransfManufBeanData;
    /**
     * Each of these bean fields starts as a fresh empty object under the default constructor.
     */
    protected VoltageTransfManufCodeBeanData voltageTransfManufCodeBeanData;


    /**
     * The default constructor leaves no field null, so toString can call methods on each bean
     * without a null check.
     */
    public CompositeVoltageTransfVO()
    {
        multipleEntries = "";
        meterVoltageTransfBeanData = new MeterVoltageTransfBeanData();
        voltageTransfBeanData = new VoltageTransfBeanData();
        voltageTransfManufBeanData = new VoltageTransfManufBeanData();
        voltageTransfManufCodeBeanData = new VoltageTransfManufCodeBeanData();
    }


    /**
     * Stores the arguments as given, so null is accepted and the caller keeps sharing the same
     * bean objects.
     */
    public CompositeVoltageTransfVO(String multipleEntries, MeterVoltageTransfBeanData mvtbd,
                                    VoltageTransfBeanData vtbd, VoltageTransfManufBeanData vtmbd,
                                    VoltageTransfManufCodeBeanData vtmc)
    {
        this.multipleEntries = multipleEntries;
        meterVoltageTransfBeanData = mvtbd;
        voltageTransfBeanData = vtbd;
        voltageTransfManufBeanData = vtmbd;
        voltageTransfManufCodeBeanData = vtmc;
    }


    public String getMultipleEntries()
    {
        return multipleEntries;
    }


    public void setMultipleEntries(String multipleEntries)
    {
        this.multipleEntries = multipleEntries;
    }


    /**
     * Getters return the stored object itself, so changing it changes this composite.
     */
    public MeterVoltageTransfBeanData getMeterVoltageTransfBeanData()
    {
        return meterVoltageTransfBeanData;
    }


    public void setMeterVoltageTransfBeanData(MeterVoltageTransfBeanData meterVoltageTransfBeanData)
    {
        this.meterVoltageTransfBeanData = meterVoltageTransfBeanData;
    }


    public VoltageTransfBeanData getVoltageTransfBeanData()
    {
        return voltageTransfBeanData;
    }


    public void setVoltageTransfBeanData(VoltageTransfBeanData voltageTransfBeanData)
    {
        this.voltageTransfBeanData = voltageTransfBeanData;
    }


    public VoltageTransfManufBeanData getVoltageTransfManufBeanData()
    {
        return voltageTransfManufBeanData;
    }


    public void setVoltageTransfManufBeanData(VoltageTransfManufBeanData voltageTransfManufBeanData)
    {
        this.voltageTransfManufBeanData = voltageTransfManufBeanData;
    }


    public VoltageTransfManufCodeBeanData getVoltageTransfManufCodeBeanData()
    {
        return voltageTransfManufCodeBeanData;
    }


    public void setVoltageTransfManufCodeBeanData(VoltageTransfManufCodeBeanData voltageTransfManufCodeBeanData)
    {
        this.voltageTransfManufCodeBeanData = voltageTransfManufCodeBeanData;
    }


    /**
     * Prints multipleEntries inline, then the voltage-transformer, manufacturer and
     * manufacturer-code data, each in its own bracketed block.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeCurrentTransfVO->");
        // String concatenation turns a null multipleEntries into the text "null" instead of
        // throwing.
        buff.append("[ multipleEntries = " + getMultipleEntries() + " ]");
        buff.append("[VoltageTransfBeanData:\n");
        // The direct toString calls here and in the next two blocks throw NullPointerException if
        // a setter or the full constructor stored null.
        buff.append(getVoltageTransfBeanData().toString());
        buff.append("\n]\n");
        buff.append("[VoltageTransfManufBeanData:\n");
        buff.append(getVoltageTransfManufBeanData().toString());
        buff.append("\n]\n");
        buff.append("[VoltageTransfManufCodeBeanData:\n");
        buff.append(getVoltageTransfManufCodeBeanData().toString());
        buff.append("\n]\n");

        return buff.toString();
    }
}

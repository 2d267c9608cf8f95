/*
 * Bundles one terminal's bean data with its manufacturer and manufacturer-code data, three Vectors
 * of inputs, outputs and channels, an installation id, a network string and case data into one
 * value object. The EquipmentService remote interface takes and returns it in calls such as
 * getTerminal, createMultiTerminal, updateOrCreateTerminal and terminalChange. It holds only
 * references and has no logic of its own. Getters hand out the stored object and setters replace
 * it, with no copying, validation or null checks. The no-argument constructor fills every field
 * with an empty value, so a fresh instance can be printed and read without null checks.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;

/**
 * Serializable lets instances travel by value through the remote interface, so every object
 * reachable from these fields is written along with it, and a non-serializable one fails at write
 * time.
 */
public class CompositeTerminalVO implements Serializable
{
    // using a variable where the value is Vector means that a container has more then 1 child-bean
    // i.e the composite has more then one entries of that.
    protected String multipleEntries;
    protected TerminalBeanData terminalBeanData; // terminalBeanData belongs to composite VO.
    protected TerminalManufBeanData terminalManufBeanData;
    protected TerminalManufCodeBeanData terminalManufCodeBeanData;
    /**
     * The Vectors are raw, so any element type is accepted and nothing here checks what callers
     * store in them.
     */
    protected Vector terminalInputs;
    protected Vector terminalOutputs;
    protected Vector terminalChannels;
    /**
     * These two strings start as "" rather than null under the default constructor.
     */
    protected String installationId;
    protected String network;
    protected CaseBeanData caseBeanData;


    /**
     * Creates empty bean data objects and empty Vectors rather than nulls, so the direct toString
     * calls in toString find an object to call.
     */
    public CompositeTerminalVO()
    {
        multipleEntries = "";
        terminalBeanData = new TerminalBeanData();
        terminalManufBeanData = new TerminalManufBeanData();
        terminalManufCodeBeanData = new TerminalManufCodeBeanData();
        terminalInputs = new Vector();
        terminalOutputs = new Vector();
        terminalChannels = new Vector();
        installationId = "";
        network = "";
        caseBeanData = new CaseBeanData();
    }


    /**
     * Keeps the given references as they are, nulls included, so the caller and this object share
     * the same beans and Vectors afterwards.
     */
    public CompositeTerminalVO(String multipleEntries, TerminalBeanData mtbd, TerminalManufBeanData mtmbd,
                               TerminalManufCodeBeanData tmc, Vector ti, Vector to, Vector tc, String installationId,
                               String network, CaseBeanData caseBeanData)
    {
        this.multipleEntries = multipleEntries;
        terminalBeanData = mtbd;
        terminalManufBeanData = mtmbd;
        terminalManufCodeBeanData = tmc;
        // The arguments ti, to and tc map to inputs, outputs and channels in that order, and
        // swapping two arguments at a call site would compile without error.
        terminalInputs = ti;
        terminalOutputs = to;
        terminalChannels = tc;
        this.installationId = installationId;
        this.network = network;
        this.caseBeanData = caseBeanData;
    }


    public String getMultipleEntries()
    {
        return multipleEntries;
    }


    public void setMultipleEntries(String multipleEntries)
    {
        this.multipleEntries = multipleEntries;
    }


    public TerminalBeanData getTerminalBeanData()
    {
        return terminalBeanData;
    }


    public void setTerminalBeanData(TerminalBeanData terminalBeanData)
    {
        this.terminalBeanData = terminalBeanData;
    }


    public TerminalManufBeanData getTerminalManufBeanData()
    {
        return terminalManufBeanData;
    }


    public void setTerminalManufBeanData(TerminalManufBeanData terminalManufBeanData)
    {
        this.terminalManufBeanData = terminalManufBeanData;
    }


    /**
     * Returns the live Vector, so adding to or removing from it changes this object's contents.
     */
    public Vector getTerminalInputs()
    {
        return terminalInputs;
    }


    public void setTerminalInputs(Vector terminalInputs)
    {
        this.terminalInputs = terminalInputs;
    }


    public Vector getTerminalOutputs()
    {
        return terminalOutputs;
    }


    public void setTerminalOutputs(Vector terminalOutputs)
    {
        this.terminalOutputs = terminalOutputs;
    }


    public Vector getTerminalChannels()
    {
        return terminalChannels;
    }


    public void setTerminalChannels(Vector terminalChannels)
    {
        this.terminalChannels = terminalChannels;
    }


    public String getInstallationId()
    {
        return installationId;
    }


    public void setInstallationId(String installationId)
    {
        this.installationId = installationId;
    }


    public String getNetwork()
    {
        return network;
    }


    public void setNetwork(String network)
    {
        this.network = network;
    }


    public TerminalManufCodeBeanData getTerminalManufCodeBeanData()
    {
        return terminalManufCodeBeanData;
    }


    public void setTerminalManufCodeBeanData(TerminalManufCodeBeanData terminalManufCodeBeanData)
    {
        this.terminalManufCodeBeanData = terminalManufCodeBeanData;
    }


    /**
     * Returns the caseBeanData.
     *
     * @return CaseBeanData
     */
    public CaseBeanData getCaseBeanData()
    {
        return caseBeanData;
    }


    /**
     * Sets the caseBeanData.
     *
     * @param caseBeanData
     *                       The caseBeanData to set
     */
    public void setCaseBeanData(CaseBeanData caseBeanData)
    {
        this.caseBeanData = caseBeanData;
    }


    /**
     * Prints the three bean data objects, the three Vectors and the case data, each in its own
     * bracketed block; multipleEntries, installationId and network are not part of the output.
     */
    public String toString()
    {
        // 300 is only the starting capacity; the buffer grows if the nested toString results are
        // longer.
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeTerminalVO->");
        buff.append("[TerminalBeanData:\n");
        // Calling toString directly throws NullPointerException if this field or the two after it
        // hold null.
        buff.append(getTerminalBeanData().toString());
        buff.append("\n]\n");
        buff.append("[TerminalManufBeanData:\n");
        buff.append(getTerminalManufBeanData().toString());
        buff.append("\n]\n");
        buff.append("[TerminalManufCodeBeanData:\n");
        buff.append(getTerminalManufCodeBeanData().toString());
        buff.append("\n]\n");
        buff.append("[InputVector:\n");
        // append(Object) writes "null" for a null Vector instead of throwing, and otherwise uses
        // Vector's bracketed, comma-separated form.
        buff.append(getTerminalInputs());
        buff.append("\n]\n");
        buff.append("[OutputVector:\n");
        buff.append(getTerminalOutputs());
        buff.append("\n]\n");
        buff.append("[ChannelVector:\n");
        // Unlike the input and output Vectors, the channel Vector is converted with an explicit
        // toString, so a null channel Vector throws here.
        buff.append(getTerminalChannels().toString());
        buff.append("\n]\n");
        buff.append("[CaseBeanData:\n");
        // Case data goes through append(Object), so a null value prints as "null".
        buff.append(getCaseBeanData());
        buff.append("\n]\n");

        return buff.toString();
    }
}

/*
 * Holds everything needed to describe one measuring input: the installation record, the
 * installed-measurand record, the terminal-input record, a MeasurandVO, a FunctionCounterVO and
 * two plain strings for the installation id and network. The no-argument constructor creates an
 * empty instance of each object and sets both strings to "", and the seven-argument constructor
 * stores the given references as-is. Getters and setters pass the same references in and out, and
 * toString prints the installed-measurand and terminal-input data.
 */
package se.melritix.kss.ejb.service.installation.equipment;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;

/**
 * Composite Value Object that contains the InstallationBeanData,
 * InstMeasurandBeanData, TerminalInputBeanData, MeasurandVO
 * and FunctionCounterVO of an input.
 * 
 * 
 */
public class CompositeInputVO implements Serializable{
    
    /* Protected instance variables. */
    protected InstallationBeanData installationBeanData;
    protected InstMeasurandBeanData instMeasurandBeanData;
    protected TerminalInputBeanData terminalInputBeanData;
    protected MeasurandVO measurandVO;
    protected String installationId;
    protected String network;
    /**
     * Exposed through getFunctionCounterVO and setFunctionCounterVO rather than accessors named
     * after the field.
     */
    protected FunctionCounterVO fcvo;
    
    
    /**
     * Every reference field receives a new empty object, so none of the getters returns null on a
     * default-built instance.
     */
    public CompositeInputVO(){
        installationBeanData = new InstallationBeanData();
        instMeasurandBeanData = new InstMeasurandBeanData();
        terminalInputBeanData = new TerminalInputBeanData();
        measurandVO = new MeasurandVO();
        
        installationId = "";
        network = "";
        fcvo = new FunctionCounterVO();
    }
    
    /**
     * The arguments run installation, terminal input, installed measurand, unlike the field
     * declarations; the types differ, so swapping the middle two fails to compile rather than
     * silently mixing them up.
     */
    public CompositeInputVO(
            InstallationBeanData instb,
            TerminalInputBeanData tibd,
            InstMeasurandBeanData ibd,
            MeasurandVO measurandVO,
            String installationId,
            String network,
            FunctionCounterVO fcvo
    ) {
        this.installationBeanData = instb;
        this.terminalInputBeanData = tibd;
        this.instMeasurandBeanData = ibd;
        this.measurandVO = measurandVO;
        this.installationId = installationId;
        this.network = network;
        // No argument is checked, so any of these references may be null after this constructor.
        this.fcvo = fcvo;
    }
    
    public InstallationBeanData getInstallationBeanData() {
        return this.installationBeanData;
    }
    
    public void setInstallationBeanData( InstallationBeanData installationBeanData ) {
        this.installationBeanData = installationBeanData;
    }
    
    public InstMeasurandBeanData getInstMeasurandBeanData() {
        return this.instMeasurandBeanData;
    }
    
    public void setInstMeasurandBeanData( InstMeasurandBeanData instMeasurandBeanData ) {
        this.instMeasurandBeanData = instMeasurandBeanData;
    }
  
    public TerminalInputBeanData getTerminalInputBeanData() {
        return this.terminalInputBeanData;
    }
    
    public void setTerminalInputBeanData( TerminalInputBeanData terminalInputBeanData ) {
        this.terminalInputBeanData = terminalInputBeanData;
    }
    
    public MeasurandVO getMeasurandVO() {
        return this.measurandVO;
    }
    
    public void setMeasurandVO( MeasurandVO measurandVO ) {
        this.measurandVO = measurandVO;
    }
    
    public String getInstallationId() {
        return this.installationId;
    }
    
    public void setInstallationId( String installationId ) {
        this.installationId = installationId;
    }
    
    public String getNetwork() {
        return this.network;
    }
    
    public void setNetwork( String network ) {
        this.network = network;
    }
    
    /**
     * Returns the same FunctionCounterVO instance held here, not a copy.
     */
    public FunctionCounterVO getFunctionCounterVO() {
    	return this.fcvo;
    }
    
    public void setFunctionCounterVO(FunctionCounterVO fcvo) {
    	this.fcvo = fcvo;
    }
    
    /**
     * Renders the installed-measurand and terminal-input data under labelled headers.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer(300);
        buff.append("CompositeInputVO->");
        
        buff.append("[InstMeasurandBeanData:\n");
        // StringBuffer.append(Object) writes null as the text null, so an unset bean here does not
        // make toString throw.
        buff.append(this.getInstMeasurandBeanData() );
        
        buff.append("[TerminalInputBeanData:\n");
        buff.append(this.getTerminalInputBeanData() );
        buff.append("\n]\n");
        
        return buff.toString();
    }
}

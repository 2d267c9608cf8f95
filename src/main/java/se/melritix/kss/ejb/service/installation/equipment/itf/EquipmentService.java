package se.melritix.kss.ejb.service.installation.equipment.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeChannelVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeClockVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeTerminalVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;

/**
 * Remote business interface of the equipment service. Arguments and return values are serialized
 * across the call, so changes the server makes to a passed composite are seen by the caller only
 * through the returned object.
 */
public interface EquipmentService extends EJBObject
{

    /**
     *  Ends a terminal input.
     *
     * @param  itbd of class TerminalInputBeanData
     * @return      the result of endTerminalInput
     * @exception  RemoteException
     * @exception  ApplicationException
     */
    public CompositeTerminalVO endTerminalInput(TerminalInputBeanData itbd) throws RemoteException,
            ApplicationException;

    /**
     *  Changes the given terminal to a new terminal id.
     *
     * @param  terminal of class CompositeTerminalVO
     * @param  newTerminalId of class String
     * @return the result of terminalChange
     * @exception  RemoteException
     * @exception  ApplicationException
     */
    public CompositeTerminalVO terminalChange(CompositeTerminalVO terminal, String newTerminalId)
            throws RemoteException,
            ApplicationException;

    /**
     *  Finds the terminal for the given composite.
     *
     * @param  termd of class CompositeTerminalVO
     * @return      the result of findTerminal
     * @exception  RemoteException
     * @exception  ApplicationException
     * @exception  FinderException
     */
    public TerminalLocal findTerminal(CompositeTerminalVO termd)
            throws RemoteException,
            ApplicationException, FinderException;

    /**
     * Returns the composite CompositeTerminalVO for the given terminal id.
     *
     * @param  ctvo of class  CompositeTerminalVO
     * @return      the result of getTerminal
     * @exception  RemoteException
     * @exception  ApplicationException
     */
    public CompositeTerminalVO getTerminal(CompositeTerminalVO ctvo) throws RemoteException, ApplicationException;

    /**
     * Creates a composite for the given parameter, CompositeTerminalVO-parameter
     *
     * @param  termd of class  CompositeTerminalVO
     * @return      the result of createMultiTerminal
     * @exception  RemoteException
     * @exception  ApplicationException
     */
    public CompositeTerminalVO createMultiTerminal(CompositeTerminalVO termd) throws RemoteException,
            ApplicationException;

    /**
     * Updates a composite for the given parameter, CompositeTerminalVO-parameter
     */
    public CompositeTerminalVO updateOrCreateTerminal(CompositeTerminalVO termd) throws RemoteException,
            ApplicationException;

    /**
     *  Ends a composite for the given parameter, CompositeTerminalVO-parameter
     *
     */
    public void endTerminal(CompositeTerminalVO termd) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, result is a VOs
     *
     */
    public Vector searchTerminal(TerminalBeanData searchCriteria) throws RemoteException, ApplicationException;


    /**
     *  Creates a composite manuf
     *
     * @param  voltd of class CompositeVoltageTransfVO
     * @return      the result of createMultiVoltageTransf
     * @exception  RemoteException
     * @exception  ApplicationException
     */
    public CompositeVoltageTransfVO createMultiVoltageTransf(CompositeVoltageTransfVO voltd)
            throws RemoteException,
            ApplicationException;

    /**
     * Updates a composite for the given parameter, CompositeVoltageTransfVO-parameter
     */
    public CompositeVoltageTransfVO updateOrCreateVoltageTransf(CompositeVoltageTransfVO voltd)
            throws RemoteException,
            ApplicationException;

    /**
     * Returns a composite manuf for the given manufCode
     *
     * @param  manufcode of class VoltageTransfManufCodeBeanData
     * @return           the result of getVoltageTransfManufCode
     * @exception        RemoteException
     * @exception        ApplicationException
     */

    public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(VoltageTransfManufCodeBeanData manufcode)
            throws RemoteException, ApplicationException;

    /**
     * Returns the composite CompositeVoltageTransfVO for the given VoltageTransf id.
     * @param voltd of class CompositeVoltageTransfVO
     * @return the result of getVoltageTransf
     * @exception RemoteException ApplicationException
     */
    public CompositeVoltageTransfVO getVoltageTransf(CompositeVoltageTransfVO voltd)
            throws RemoteException, ApplicationException;

    /**
     * Returns the CompositeVoltageTransfVO for the given voltageTransf manuf
     * @param voltd of class CompositeVoltageTransfVO
     * @return the result of getVoltageTransfManuf
     * @exception RemoteException ApplicationException
     */
    public CompositeVoltageTransfVO getVoltageTransfManuf(CompositeVoltageTransfVO voltd)
            throws RemoteException, ApplicationException;


    /**
     *  Delete a composite for the given parameter, CompositeVoltageTransfVO-parameter
     *
     */
    public void deleteVoltageTransf(CompositeVoltageTransfVO voltd) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, returns vector of VO
     *
     */
    public Vector searchVoltageTransf(VoltageTransfBeanData searchCriteria) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, returns vector of VO
     *
     */
    public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData searchCriteria)
            throws RemoteException,
            ApplicationException;

    /**
     *  Creates a composite manuf
     *
     */
    public CompositeCurrentTransfVO createMultiCurrentTransf(CompositeCurrentTransfVO currentd)
            throws RemoteException,
            ApplicationException;

    /**
     * Updates a composite for the given parameter, CompositeCurrentTransfVO-parameter
     */
    public CompositeCurrentTransfVO updateOrCreateCurrentTransf(CompositeCurrentTransfVO currentd)
            throws RemoteException,
            ApplicationException;

    /**
     * Returns a composite manuf for the given manufCode
     */

    public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(CurrentTransfManufCodeBeanData manufcode)
            throws RemoteException,
            ApplicationException;

    /**
     * Returns the composite CompositeCurrentTransfVO for the given CurrentTransf id.
     */

    public CompositeCurrentTransfVO getCurrentTransf(CompositeCurrentTransfVO currentd)
            throws RemoteException,
            ApplicationException;

    /**
     * Returns the composite CompositeCurrentTransfVO for the given currentTransf manuf.
     */

    public CompositeCurrentTransfVO getCurrentTransfManuf(CompositeCurrentTransfVO currentd)
            throws RemoteException,
            ApplicationException;


    /**
     *  Delete a composite for the given parameter, CurrentTransfVO-parameter
     *
     */
    public void deleteCurrentTransf(CompositeCurrentTransfVO currentd) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data
     *
     */
    public Vector searchCurrentTransf(CurrentTransfBeanData searchCriteria) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data
     *
     */
    public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData searchCriteria)
            throws RemoteException,
            ApplicationException;
    
    /**
     *  Creates a composite manuf
     *
     */
    public CompositeMeterVO createMultiMeter(CompositeMeterVO meterd) throws RemoteException, ApplicationException;

    /**
     * Updates a composite for the given parameter, CompositeMeterVO-parameter
     */
    public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO meterd) throws RemoteException, ApplicationException;

    /**
     * Returns a composite manuf for the given manufCode
     */
    public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData manufcode)
            throws RemoteException,
            ApplicationException;

    /**
     * Returns the composite CompositeMeterVO for the given meter id.
     */
    public CompositeMeterVO getMeter(CompositeMeterVO meterd) throws RemoteException, ApplicationException;

    /**
     * Returns the composite CompositeMeterVO for the given meterManuf id.
     */
    public CompositeMeterVO getMeterManuf(CompositeMeterVO meterd) throws RemoteException, ApplicationException;
    
    /**
     *  Delete a composite for the given parameter, CompositeMeterVO-parameter
     *
     */
    public void deleteMeter(CompositeMeterVO meterd) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, returns vector of VO 
     *  
     */
    public Vector searchMeter(MeterBeanData searchCriteria) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, returns vector of VO 
     *  
     */
    public Vector searchMeterManuf(MeterManufBeanData searchCriteria) throws RemoteException, ApplicationException;

    /**
     * Returns a complete clock manuf for the given manufCode
     */
    public CompositeClockVO getClockManuf(CompositeClockVO clockd)
            throws RemoteException,
            ApplicationException;


    /**
     * Creates a composite for the given parameter, CompositeClockVO-parameter
     */
    public CompositeClockVO createMultiClocks(CompositeClockVO clockd) throws RemoteException, ApplicationException;

    /**
     *  Returns the composite CompositeClockVO for the given clock id.
     *
     */
    public CompositeClockVO getClock(CompositeClockVO clockd) throws RemoteException, ApplicationException;

    /**
     * Updates a composite for the given parameter, CompositeClockVO-parameter
     */
    public CompositeClockVO updateOrCreateClock(CompositeClockVO clockd) throws RemoteException, ApplicationException;

    /**
     * Returns a composite clock manuf for the given manufCode
     */

    public ClockManufCodeBeanData getClockManufCode(ClockManufCodeBeanData manufcode)
            throws RemoteException,
            ApplicationException;

    /**
     *
     *  Deletes a composite for the given parameter, CompositeClockVO-parameter
     *
     */
    public void deleteClock(CompositeClockVO clockd) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, returns vector of VO 
     *  
     */
    public Vector searchClock(ClockBeanData searchCriteria) throws RemoteException, ApplicationException;

    /**
    *  Performs a search via bean data, returns vector of VO
    *
    */
    public Vector searchClockManuf(ClockManufBeanData searchCriteria)
    	throws RemoteException,
           ApplicationException;
    
    /**
     * This method finds all installations through the terminal
     * and updates the master timeslots + terminal id at the installation
     */
    public void updateMeasurandToHourly(CompositeChannelVO channel)
        throws RemoteException,
               ApplicationException;
	/**
	 * Update the InstMeasurand
	 */
	public void updateInstMeasurand(InstMeasurandBeanData instMeasurand)
		throws RemoteException,
		   	   ApplicationException;
        
    /**
     * Returns the calculated Measurand for a specific Installation 
     * and Measurand(FK) ID 
     */
    public MeasurandVO getMeasurand(String measurandFkId)
        throws RemoteException, ApplicationException;

    /**
     * Returns the calculated EquipMeasurand for a specific Installation 
     * and Measurand(FK) ID 
     */
    public EquipMeasurandVO getEquipMeasurand(String measurandFkId)
        throws RemoteException, ApplicationException;
    
    /**
     * Returns the function counter for a specific Installation
     * and function counter id
     * @param installationId
     * @param funcCounterId
     * @return a fully populated FunctionCounterVO
     */
    public FunctionCounterVO getFunctionCounter(String installationId, String funcCounterId)
        throws RemoteException, ApplicationException;

    /**
     * Returns a Hashtable with the FunctionCounters for a specific Installation. 
     * @param installationId
     * @return a Hashtable with fully populated FunctionCounterVOs
     */
    public Hashtable getFunctionCounters(String installationId)
        throws RemoteException, ApplicationException;
    
    /**
     * Updates the installation with a terminalId
     */
    public void updateInstallationWithTerminalId(InstallationBeanData installationBeanData)
        throws RemoteException, ApplicationException;

    /**
     * Returns a Collection of compositeInstallationVO with the given Terminal Id.
     * @param terminalId
     * @return a Collection
     */
    public Collection getInstallationsByTerminalId (String terminalId)
        throws RemoteException, ApplicationException;

    /**
     * Finds the master max of a channel for a period
     */
    public CompositeInstallationVO getMaxPower(String measurandFkId, String channelId, CompositeInstallationVO compInst)
    throws RemoteException, ApplicationException;
    
    /**
     * Returns the latest CompositeCaseVO of type terminal change for a given terminal id,
     */
    public CompositeCaseVO getTerminalChangeCase(String terminalId) throws RemoteException, ApplicationException;

    /**
     * All tasks connected to the terminal change case will be closed.
     * All Installation on the terminal will be removed from the terminal.
     * The case will be closed.
     */
    public void closeTerminalChange(CaseBeanData caseBeanData) throws RemoteException, ApplicationException;
    
    /**
     * Adds all installation related to the terminal to a vector and set it to composite.
     */
    public CompositeTerminalVO addInstallationToTerminal(CompositeTerminalVO compositeTerminalVO) throws RemoteException, ApplicationException;
    
    /**
     *  Returns a composite manuf for the given manufCode
     */
	public TerminalManufBeanData getTerminalManuf(TerminalManufBeanData manuf) throws RemoteException, ApplicationException;

    /**
     *  Performs a search via bean data, returns vector of VO
     *
     */
    public Vector searchTerminalManuf(TerminalManufBeanData searchCriteria) throws RemoteException, ApplicationException;

  /**
   * Returns the terminal manufacturer code
   * @param manufcode the manufacturer code to look up
   * @return the terminal manufacturer code
   * @throws RemoteException
   * @throws ApplicationException
   */
	public TerminalManufCodeBeanData getTerminalManufCode(TerminalManufCodeBeanData manufcode)
			throws RemoteException, ApplicationException;

}

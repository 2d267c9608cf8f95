package se.melritix.kss.ejb.service.installation.equipment.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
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
 *
 * Local interface of the equipment service.
 *
 */
public interface EquipmentServiceLocal extends EJBLocalObject {

	/**
	 * @param String terminalId
	 * @return CompositeCaseVO 
	 * @throws ApplicationException
	 */
	public CompositeCaseVO getTerminalChangeCase(String terminalId)
		throws ApplicationException;

	/**
	 * @param CompositeTerminalVO terminalVO
	 * @return CompositeTerminalVO 
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeTerminalVO getTerminal(CompositeTerminalVO terminalVO)
		throws ApplicationException;

	/**
	 * @throws ApplicationException
	 * @return Hashtable
	 * @ejb:interface-method
	 */
	public Hashtable getFunctionCounters(String channelId)
		throws ApplicationException;

	/**
	 * @return Collection
	 * @ejb:interface-method
	 */
	public Collection getInstallationsByTerminalId(String terminalId)
		throws ApplicationException;

	/**
	 * @return TerminalManufBeanData
	 * @ejb:interface-method
	 */
	public TerminalManufBeanData getTerminalManuf(TerminalManufBeanData mKey)
		throws ApplicationException;

	/**
	 * @return MeterManufCodeBeanData
	 * @ejb:interface-method
	 */
	public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData mKey)
		throws ApplicationException;

	/**
	 * @return ClockManufCodeBeanData
	 * @ejb:interface-method
	 */
	public ClockManufCodeBeanData getClockManufCode(ClockManufCodeBeanData mKey)
		throws ApplicationException;

	/**
	 * @return TerminalManufCodeBeanData
	 * @ejb:interface-method
	 */
	public TerminalManufCodeBeanData getTerminalManufCode(TerminalManufCodeBeanData mKey)
		throws ApplicationException;

	/**
	 * @return VoltageTransfManufCodeBeanData
	 * @ejb:interface-method
	 */
	public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(VoltageTransfManufCodeBeanData mKey)
		throws ApplicationException;

	/**
	 * @return CurrentTransfManufCodeBeanData
	 * @ejb:interface-method
	 */
	public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(CurrentTransfManufCodeBeanData mKey)
		throws ApplicationException;

	/**
	 * @return CompositeInstallationVO
	 * @ejb:interface-method
	 */
	public CompositeInstallationVO getMaxPower(String installationId, String channelId, CompositeInstallationVO parentVO)
		throws ApplicationException;

	/**
	 * @return MeasurandVO
	 * @ejb:interface-method
	 */
	public MeasurandVO getMeasurand(String measurandId)
		throws ApplicationException;

	/**
	 * @return EquipMeasurandVO
	 * @ejb:interface-method
	 */
	public EquipMeasurandVO getEquipMeasurand(String equipMeasurandId)
		throws ApplicationException;

	/**
	 * @return CompositeMeterVO
	 * @ejb:interface-method
	 */
	public CompositeMeterVO getMeter(CompositeMeterVO meterVO)
		throws ApplicationException;

	/**
	 * @return CompositeMeterVO
	 * @ejb:interface-method
	 */
	public CompositeMeterVO getMeterManuf(CompositeMeterVO meterVO) 
	throws ApplicationException;
	
	/**
	 * @return CompositeClockVO
	 * @ejb:interface-method
	 */
	public CompositeClockVO getClock(CompositeClockVO clockVO)
		throws ApplicationException;

	/**
	 * @return CompositeClockVO
	 * @ejb:interface-method
	 */
	public CompositeClockVO getClockManuf(CompositeClockVO clockVO)
		throws ApplicationException;

	/**
	 * @return CompositeCurrentTransfVO
	 * @ejb:interface-method
	 */
	public CompositeCurrentTransfVO getCurrentTransf(CompositeCurrentTransfVO currentTransfVO)
		throws ApplicationException;

	/**
	 * @return CompositeCurrentTransfVO
	 * @ejb:interface-method
	 */
	public CompositeCurrentTransfVO getCurrentTransfManuf(CompositeCurrentTransfVO currentTransfVO)
		throws ApplicationException;

	/**
	 * @return CompositeVoltageTransfVO
	 * @ejb:interface-method
	 */
	public CompositeVoltageTransfVO getVoltageTransf(CompositeVoltageTransfVO voltageTransfVO)
		throws ApplicationException;

	/**
	 * @return CompositeVoltageTransfVO
	 * @ejb:interface-method
	 */
	public CompositeVoltageTransfVO getVoltageTransfManuf(CompositeVoltageTransfVO voltageTransfVO)
		throws ApplicationException;

	/**
	 * @return FunctionCounterVO
	 * @ejb:interface-method
	 */
	public FunctionCounterVO getFunctionCounter(String instMeasurandId, String functionCounterId)
		throws ApplicationException;

	/**
	 * @return TerminalLocal
	 * @ejb:interface-method
	 */
	public TerminalLocal findTerminal(CompositeTerminalVO terminalVO)
		throws ApplicationException, FinderException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchTerminal(TerminalBeanData terminalData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchMeter(MeterBeanData meterData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchClock(ClockBeanData clockData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchCurrentTransf(CurrentTransfBeanData currentTransfData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchVoltageTransf(VoltageTransfBeanData voltageTransfData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchTerminalManuf(TerminalManufBeanData terminalManufData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchMeterManuf(MeterManufBeanData meterManufData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchClockManuf(ClockManufBeanData clockManufData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData currentTransfManufData)
		throws ApplicationException;

	/**
	 * @return Vector
	 * @ejb:interface-method
	 */
	public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData voltageTransfManufData)
		throws ApplicationException;

	/**
	 * Update a composite metervo
	 * 
	 * @param CompositeMeterVO
	 * @return CompositeMeterVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO compositeMeterVO)
		throws ApplicationException;

	/**
	 * Update a composite clockvo
	 * 
	 * @param CompositeClockVO
	 * @return CompositeClockVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeClockVO updateOrCreateClock(CompositeClockVO compositeClockVO)
		throws ApplicationException;

	/**
	 * Update a composite currenttransfvo
	 * 
	 * @param CompositeCurrentTransfVO
	 * @return CompositeCurrentTransfVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeCurrentTransfVO updateOrCreateCurrentTransf(CompositeCurrentTransfVO compositeCurrentTransfVO)
		throws ApplicationException;

	/**
	 * Update a composite voltagetransfvo
	 * 
	 * @param CompositeVoltageTransfVO
	 * @return CompositeVoltageTransfVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeVoltageTransfVO updateOrCreateVoltageTransf(CompositeVoltageTransfVO compositeVoltageTransfVO)
		throws ApplicationException;

	/**
	 * Update a composite terminalvo
	 * 
	 * @param CompositeTerminalVO
	 * @return CompositeTerminalVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeTerminalVO updateOrCreateTerminal(CompositeTerminalVO compositeTerminalVO)
		throws ApplicationException;

	/**
	 * Create a composite metervo
	 *
	 * @param CompositeMeterVO
	 * @return CompositeMeterVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeMeterVO createMultiMeter(CompositeMeterVO compositeMeterVO)
		throws ApplicationException;

	/**
	 * Create a composite clockvo
	 *
	 * @param CompositeClockVO
	 * @return CompositeClockVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public CompositeClockVO createMultiClocks(CompositeClockVO compositeClockVO)
		throws ApplicationException;

	/**
	 * Delete composite meterVO
	 *
	 * @param CompositeMeterVO
	 * @return -
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void deleteMeter(CompositeMeterVO meterVO)
		throws ApplicationException;

	/**
	 * Delete composite clockVO
	 *
	 * @param CompositeClockVO
	 * @return -
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void deleteClock(CompositeClockVO clockVO)
		throws ApplicationException;

	/**
	 * Delete composite currentTransfVO
	 *
	 * @param CompositeCurrentTransfVO
	 * @return -
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void deleteCurrentTransf(CompositeCurrentTransfVO currentTransfVO)
		throws ApplicationException;

	/**
	 * Delete composite voltageTransfVO
	 *
	 * @param CompositeVoltageTransfVO
	 * @return -
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void deleteVoltageTransf(CompositeVoltageTransfVO voltageTransfVO)
		throws ApplicationException;

	/**
	 * Create a composite currenttransfvo
	 *
	 * @param CompositeCurrentTransfVO
	 * @return CompositeCurrentTransfVO
	 * @ejb:interface-method
	 */
	public CompositeCurrentTransfVO createMultiCurrentTransf(CompositeCurrentTransfVO compositeCurrentTransfVO)
		throws ApplicationException;

	/**
	 * Create a composite voltagetransfvo
	 *
	 * @param CompositeVoltageTransfVO
	 * @return CompositeVoltageTransfVO
	 * @ejb:interface-method
	 */
	public CompositeVoltageTransfVO createMultiVoltageTransf(CompositeVoltageTransfVO compositeVoltageTransfVO)
		throws ApplicationException;

	/**
	 * Create a composite terminalvo
	 *
	 * @param CompositeTerminalVO
	 * @return CompositeTerminalVO
	 * @ejb:interface-method
	 */
	public CompositeTerminalVO createMultiTerminal(CompositeTerminalVO compositeTerminalVO)
		throws ApplicationException;

	/**
	 * Add a composite terminalvo to an installationVO
	 *
	 * @param CompositeTerminalVO
	 * @return CompositeTerminalVO
	 * @ejb:interface-method
	 */
	public CompositeTerminalVO addInstallationToTerminal(CompositeTerminalVO compositeTerminalVO)
		throws ApplicationException;

	/**
	 * Removes terminal from installation and set endtime & commenot to terminal
	 *
	 * @param TerminalInputBeanData
	 * @return CompositeTerminalVO
	 * @ejb:interface-method
	 */
	public CompositeTerminalVO endTerminalInput(TerminalInputBeanData terminalInputData)
		throws ApplicationException;
	
	/**
	 * End update a composite terminalvo
	 *
	 * @param CompositeTerminalVO
	 * @ejb:interface-method
	 */
	public void endTerminal(CompositeTerminalVO compositeTerminalVO)
		throws ApplicationException;

	/**
	 * terminalchange update a composite terminal
	 *
	 * @param CompositeTerminalVO
	 * @param String caseId
	 * @return CompositeTerminalVO
	 * @ejb:interface-method
	 */
	public CompositeTerminalVO terminalChange(
		CompositeTerminalVO compositeTerminalVO,
		String caseId)
		throws ApplicationException;
	
	/**
	 * closeTerminalChange close a composite terminalchange update
	 *
	 * @param CaseBeanData
	 * @ejb:interface-method
	 */
	public void closeTerminalChange(CaseBeanData caseData) throws ApplicationException;
	
	/**
	 * updateMeasurandToHourly Metod for case Mätvärden, updatering 
	 * av mätvärdesserie som är halvtim -> timme
	 * 
	 * @param compositeChannelVO
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void updateMeasurandToHourly(CompositeChannelVO compositeChannelVO) throws ApplicationException;
	
	/**
	 * updateInstMeasurand
	 * 
	 * @param instMeasurandData
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void updateInstMeasurand(InstMeasurandBeanData instMeasurandData) throws ApplicationException;
	
	/**
	 * update installation with terminalId
	 * 
	 * @param installationData
	 * @throws ApplicationException
	 * @ejb:interface-method
	 */
	public void updateInstallationWithTerminalId(InstallationBeanData installationData) throws ApplicationException;
	
}

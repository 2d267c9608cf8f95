/*
 * Declares the lookups for installation equipment: criteria searches that each take one bean data
 * object and return matches in a Vector, two getters that return one InstMeasurandBeanData, and
 * code-list getters. Every method runs on a Connection supplied by the caller. The searches and
 * the two getters declare DAOException and ParameterException, while the list getters declare no
 * checked exceptions.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;

/**
 * Interface class for SearchInstEquipment DB queries.
 */

public interface SearchInstEquipmentDAO {

 
    /**
     * Each manufacturer search is paired with a search on the equipment bean itself, as for
     * CurrentTransf here and for VoltageTransf, Clock, Meter and Terminal below; all ten return a
     * Vector.
     */
    public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData currentTransfManufBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchCurrentTransf(CurrentTransfBeanData currentTransfBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData voltageTransfManufBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchVoltageTransf(VoltageTransfBeanData voltageTransfBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchClockManuf(ClockManufBeanData clockManufBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchClock(ClockBeanData clockBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchMeterManuf(MeterManufBeanData meterManufBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchMeter(MeterBeanData meterBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchTerminalManuf (TerminalManufBeanData terminalManufBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchTerminal (TerminalBeanData terminalBeanData, Connection conn) throws DAOException, ParameterException;

    /**
     * searchInstMeasurand, like the input and output searches below, returns a Vector, while the
     * two getters after it return a single InstMeasurandBeanData.
     */
    public Vector searchInstMeasurand (InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException, ParameterException;

    /**
     * Looks up by one measurandId string, whereas getInstMeasurand takes four strings:
     * installationId, instEquipType, instEquipId and statusText.
     */
    public InstMeasurandBeanData getInstMeasurandByMeasurandId (String measurandId, Connection conn) throws DAOException, ParameterException;

    public InstMeasurandBeanData getInstMeasurand (String installationId, String instEquipType, String instEquipId, String statusText, Connection conn) throws DAOException, ParameterException;

    public Vector searchTerminalInputs (TerminalInputBeanData terminalInputBeanData, Connection conn) throws DAOException, ParameterException;

    public Vector searchTerminalOutputs (TerminalOutputBeanData terminalOutputBeanData, Connection conn) throws DAOException, ParameterException;

    /**
     * The list getters take only a Connection and no criteria, return a Collection and declare no
     * checked exceptions, so nothing forces callers to handle DAOException from them.
     */
    public Collection getVoltageTransfManufCodeList(Connection conn);

    public Collection getCurrentTransfManufCodeList(Connection conn);

    public Collection getClockManufCodeList(Connection conn);

    public Collection getTerminalManufCodeList(Connection conn);

    public Collection getCurrentTransfLabelLoadList(Connection conn);

    public Collection getMeterTypeList(Connection conn);

    public Collection getCountersCounterCodeList(Connection conn);

    public Collection getCountersEnergyTypeList(Connection conn);

    public Collection getCountersMeasureUnitList(Connection conn);

}

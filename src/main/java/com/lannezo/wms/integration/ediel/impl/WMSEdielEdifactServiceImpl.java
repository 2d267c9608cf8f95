/*
 * Gets a WMSEdielEdifactMeterReadingCommand from CommandUtil, hands it the single meter reading
 * and executes it. The batch entry point handleMeterReadings does no work and only returns true.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class WMSEdielEdifactServiceImpl extends EdifactServiceBase {

    public void handleMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException {

        WMSEdielEdifactMeterReadingCommand cmd = (WMSEdielEdifactMeterReadingCommand)CommandUtil.getCommand(WMSEdielEdifactMeterReadingCommand.class, 0, 1);
        cmd.setMeterReading(meterReadingVO);
        cmd.execute();
    }

    public boolean handleMeterReadings() {
        return true;
    }
}

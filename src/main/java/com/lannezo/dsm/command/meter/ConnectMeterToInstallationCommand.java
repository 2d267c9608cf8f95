/*
 * Links a meter to an installation by storing a new installation-meter record. myExecute hands the
 * four held fields to createInstMeter. That method builds an InstMeterBeanData from the
 * installation's id and network, the meter number and the dates as yyyy-MM-dd strings. It then
 * stores the record through an InstMeterDAO taken from SimpleContainer. Installation and meter
 * must be set before execution, because their getters are called.
 */
package com.lannezo.dsm.command.meter;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Date;

import se.melritix.kss.ejb.dao.installation.InstMeterDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;

public class ConnectMeterToInstallationCommand extends WMSEJBCommandBase {
	
	private MeterBeanData meter;
	private InstallationBeanData installation;
	private Date startDate;
	private Date endDate;

	@Override
	protected void myExecute() throws ApplicationException {
		// The record that createInstMeter returns is discarded here; the only effect of execution
		// is the stored row.
		createInstMeter(installation, meter, startDate, endDate);
	}

	private void updateMeterStatus() throws ApplicationException {
		
		MeterBeanData meterInfo = null;
		GetMeterInfoCommand meterCommand = (GetMeterInfoCommand)CommandUtil.getCommand(GetMeterInfoCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		meterCommand.setMeterId(meter.getMMeterNo());
		meterCommand = (GetMeterInfoCommand)meterCommand.execute();
		meterInfo = meterCommand.getMeterInfo();
		
		UpdateMeterCommand updateMeterCommand = (UpdateMeterCommand)CommandUtil.getCommand(UpdateMeterCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		meterInfo.setMStatus(MeterStatus.ACTIVE.getRawStatus());
		updateMeterCommand.setMeter(meterInfo);
		updateMeterCommand = (UpdateMeterCommand)updateMeterCommand.execute();
		meter = updateMeterCommand.getMeter();
	}

	public MeterBeanData getMeter() {
		return meter;
	}

	public void setMeter(MeterBeanData meter) {
		this.meter = meter;
	}

	public InstallationBeanData getInstallation() {
		return installation;
	}

	public void setInstallation(InstallationBeanData installation) {
		this.installation = installation;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	protected InstMeterBeanData createInstMeter(InstallationBeanData installation, MeterBeanData meter,
			Date startDate, Date endDate) throws ApplicationException {
		try {

			// startDate is always formatted, while a null endDate is passed on as null; the last
			// two arguments are empty strings.
			InstMeterBeanData instMeter = new InstMeterBeanData(installation.getIInstallationId(),
					installation.getINetwork(), meter.getMMeterNo(),
					XDINUtil.getDateTimeAsStringWithPattern(startDate, "yyyy-MM-dd"),
					endDate != null ? XDINUtil.getDateTimeAsStringWithPattern(endDate, "yyyy-MM-dd") : null, "",
					"");
			
			// The DAO is tagged with application "FOCUS" and the caller principal's name before
			// the insert.
			InstMeterDAO instMeterDao = SimpleContainer.getObject(InstMeterDAO.class);			
			instMeterDao.setApplication("FOCUS");
			instMeterDao.setUser(ctx.getCallerPrincipal().getName());
			instMeterDao.createInstMeter(instMeter);
	
			return instMeter;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException(e);
		}
	}
}

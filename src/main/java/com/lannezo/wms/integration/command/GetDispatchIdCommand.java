/*
 * Works out a dispatch id string from a meter's provider id. The meter is either the one given by
 * meterNo or, when meterNo is blank, the first meter on the installation that has a provider id.
 * Provider "1" gives "AMM", "2" gives "REJ" and anything else an empty string. The result is read
 * with getDispatchId after execution. Any exception is logged and swallowed, leaving dispatchId at
 * its last value, which starts as "".
 */
package com.lannezo.wms.integration.command;

import com.lannezo.command.Command;
import com.lannezo.dsm.command.installation.GetInstallationEquipmentInfoCommand;
import com.lannezo.dsm.command.meter.GetMeterInfoCommand;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.logging.BaseLogHandler;

public class GetDispatchIdCommand extends WMSEJBCommandBase implements Command
{
	private String meterNo;
	/**
	 * Stays empty until a lookup succeeds. It is also the value left when no meter, no provider id
	 * or an unmapped provider is found.
	 */
	private String dispatchId = "";
	private String installationId = "";

	@Override
	protected void myExecute() throws ApplicationException
	{
		try
		{
			if (StringUtil.isBlank(meterNo))
			{
				BaseLogHandler.debug(getClass(), "No neterNo found! try with installationId");

				if (!StringUtil.isBlank(installationId))
				{

					GetInstallationEquipmentInfoCommand equipcommand = (GetInstallationEquipmentInfoCommand) WMSEJBCommandBase.getInstance(GetInstallationEquipmentInfoCommand.class);
					equipcommand
							.setInstallationId(installationId);
					equipcommand = (GetInstallationEquipmentInfoCommand) WMSCommandManager.getInstance().executeCommand(equipcommand);
					CompositeEquipmentVO eqVO = equipcommand.getEquipment();
					List meters = eqVO.getMeters();
					// Stops at the first meter with a non-blank provider id, even if that provider
					// maps to "". For example, a first meter with provider "3" yields "" and later
					// meters are not examined.
					for (Iterator iterator = meters.iterator(); iterator.hasNext();)
					{
						Object meter = iterator.next();
						CompositeMeter compM = (CompositeMeter) meter;

						if (!StringUtil.isBlank(compM.getMeterBeanData().getMMeterProviderId()))
						{
							dispatchId = getDispatchId(compM.getMeterBeanData().getMMeterProviderId());
							BaseLogHandler.debug(getClass(), "dispatchId = " + dispatchId + " meterno = " + meterNo);
							return;
						}
					}

				}

				// Reached when installationId is blank or none of its meters has a provider id.
				// meterNo is still blank here, so the command ends with dispatchId unchanged.
				if (StringUtil.isBlank(meterNo))
				{
					BaseLogHandler.debug(getClass(), "No neterNo found!");
					return;
				}
			}

			BaseLogHandler.debug(getClass(), "meterNo = " + meterNo);

			GetMeterInfoCommand getMeterInfoCommand = null;
			getMeterInfoCommand = ((GetMeterInfoCommand) WMSEJBCommandBase.getInstance(GetMeterInfoCommand.class)).setMeterId(meterNo);
			getMeterInfoCommand = (GetMeterInfoCommand) WMSCommandManager.getInstance().executeCommand(getMeterInfoCommand);
			MeterBeanData meter = getMeterInfoCommand.getMeterInfo();

			// A missing meter or a blank provider id resets dispatchId to "" before returning.
			if (meter == null || StringUtil.isBlank(meter.getMMeterProviderId()))
			{
				dispatchId = "";
				return;
			}

			// Dummy meter?
			if (meter.getMMeterProviderId().equals("3")) // Dummy meter 
			{
				dispatchId = ""; 
				return;
			}
	
			dispatchId = getDispatchId(meter.getMMeterProviderId());
			BaseLogHandler.debug(getClass(), "dispatchId = " + dispatchId + " meterno = " + meterNo);

		}
		catch (Exception e)
		{
			BaseLogHandler.error(getClass(), "Unexpected error! Meterno = " + meterNo,e);
		}
	}

	/**
	 * Calls equals on the argument, so it needs a non-null id; both callers check for a blank id
	 * first.
	 */
	private String getDispatchId(String meterProviderId)
	{
		if (meterProviderId.equals("1"))
		{
			return "AMM";
		}
		else if (meterProviderId.equals("2"))
		{
			return "REJ";
		}
		return "";
	}
	

	public String getDispatchId()
	{
		return dispatchId;
	}


	public void setMeterNo(String meterNo)
	{
		this.meterNo = meterNo;
	}


	public void setInstallationId(String installationId)
	{
		this.installationId = installationId;
	}

	

}

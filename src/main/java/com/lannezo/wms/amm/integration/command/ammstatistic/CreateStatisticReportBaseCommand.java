package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.DWHConnectionCommandBase;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.GetNextMessageIdCommand;
import com.lannezo.wms.properties.WMSConfig;

import java.io.Serializable;
import java.util.Date;

/**
 * Common base for the commands that build the monthly AMM statistic reports. The report rows are
 * read from the ammstatadm tables on the data warehouse; the caller sets the period with
 * setFromDate and setToDate before the command is executed, and the subclass sets reportName.
 */
public abstract class CreateStatisticReportBaseCommand extends DWHConnectionCommandBase implements Serializable {

	protected String reportName;

	/**
	 * Both limits are null until set, and the caller must set them before execution.
	 */
	protected Date fromDate;

	protected Date toDate;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * A new message id ("<prefix>_<sequence value>") from the WMS message id sequence in ArendeDB,
	 * taken through GetNextMessageIdCommand.
	 */
	protected String getNewMessageId() throws ApplicationException {
		GetNextMessageIdCommand getNextMessageIdCommand = (GetNextMessageIdCommand) WMSEJBCommandBase.getInstance(
				GetNextMessageIdCommand.class, 2, 2, _getUser());
		// The executed command comes back as the result. The next id is read from that returned
		// instance, not from the one built above.
		getNextMessageIdCommand = (GetNextMessageIdCommand) CommandManagerProvider.getDefaultCommandManager()
				.executeCommand(getNextMessageIdCommand);
		return getNextMessageIdCommand.getNextMessageId();
	}

	/**
	 * The statistic report message version that is configured as current.
	 */
	protected String getLatestAmmStatisticVersion() {
		// Read from the configuration on each call rather than stored in the command.
		return WMSConfig.getAmmProperty().getCurrentStatisticReportVersion();
	}
}

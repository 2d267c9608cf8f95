package se.melritix.kss.ejb.dao.installation.histinstallation;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One row of the installation history (ANLADM.HIST_INSTALLATION): which column of which
 * installation was changed, from what to what, by whom, from which application and when. The
 * values are kept as Strings, the timestamp as 'YYYY-MM-DD'; all start as "".
 */
public class HistInstallationData extends KSSSerializer implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across recompiles.
	 */
	static final long serialVersionUID = 525837353778643188L;

	/**
	 * Every field starts as "", so a field never set reads as "" rather than null. Setters store
	 * values as given, with no trimming or format check.
	 */
	protected String installationId = "";
	protected String network = "";
	protected String columnname = "";
	protected String oldValue = "";
	protected String newValue = "";
	protected String dmltype = "";
	protected String application = "";
	protected String userid = "";
	protected String timestamp = "";

	public HistInstallationData() {
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getColumnname() {
		return columnname;
	}

	public void setColumnname(String columnname) {
		this.columnname = columnname;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getDmltype() {
		return dmltype;
	}

	public void setDmltype(String dmltype) {
		this.dmltype = dmltype;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * The 'YYYY-MM-DD' form is not checked here; any text is stored.
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}

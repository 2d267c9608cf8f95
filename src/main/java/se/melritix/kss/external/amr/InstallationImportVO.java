package se.melritix.kss.external.amr;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One row of an imported list of installations. The file parser fills it through its String
 * setter, from the column "Tidigare anlid".
 */
public class InstallationImportVO extends KSSSerializer implements Serializable {

	static final long serialVersionUID = 2550453565031331154L;

	/**
	 * Starts empty, not null, so a row whose column was never read gives an empty id.
	 */
	protected String installationId = "";

	public InstallationImportVO() {
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
}

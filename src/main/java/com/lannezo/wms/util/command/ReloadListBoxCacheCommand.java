package com.lannezo.wms.util.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Use this command to force a cache for a specific key to be reloaded.
 * The key must be set, otherwise a ParameterException is thrown.
 */
public class ReloadListBoxCacheCommand extends WMSEJBCommandBase implements Serializable {

	/**
	 * Name of the list box cache to reload; it must be set before the command runs.
	 */
	private String key;
	
	@Override
	protected void myExecute() throws ApplicationException {
		// A blank key is rejected here so no reload is attempted without a target cache.
		if (KSSUtil.isEmpty(key)) {
			throw new ParameterException("Must set the key to to the cache to reload!");
		}
		ListBoxCacheManager.getInstance().reloadCacheInstance(key);
	}

	public void setKey(String key) {
		this.key = key;
	}

}

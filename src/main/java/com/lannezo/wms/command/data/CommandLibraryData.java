package com.lannezo.wms.command.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * A row of arendeadm.COMMAND_LIBRARY: a command that can be run from the command
 * administration, with the class that implements it. Cached by its command id.
 */
public class CommandLibraryData extends KSSSerializer implements Serializable, NamedCacheItem {

	/**
	 * The fields start as empty strings, so the getters return null only after a setter was given
	 * null.
	 */
	private String commandId = "";
	private String name = "";
	private String description = "";
	private String implementation = "";

	public CommandLibraryData() {
		super();
	}

	/**
	 * The cache key is the command id.
	 */
	public String getCacheId() {
		// The cache key and the command id are the same field, so changing either one changes the
		// other.
		return commandId;
	}

	/**
	 * Sets the command id from the cache key, so a request parameter cacheId selects the command.
	 */
	public void setCacheId(String cacheId) {
		// This writes the same field as setCommandId.
		this.commandId = cacheId;
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The class name of the command.
	 */
	public String getImplementation() {
		return implementation;
	}

	public void setImplementation(String implementation) {
		this.implementation = implementation;
	}
}

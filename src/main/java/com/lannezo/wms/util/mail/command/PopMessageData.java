/*
 * Sorts PopMessage results into a success list and an error list. Each add method rejects null
 * with NullPointerException. Each getter copies its list into a new PopMessage array, so editing
 * the returned array leaves the stored lists unchanged.
 */
package com.lannezo.wms.util.mail.command;

import java.util.ArrayList;
import java.util.List;

public class PopMessageData
{
	private List okList = new ArrayList();
	private List errorList = new ArrayList();

	public void addOkMessage(PopMessage message)
	{
		if (message != null)
			this.okList.add(message);
		else
			throw new NullPointerException("Null message.");
	}

	public PopMessage[] getOkList()
	{
		Object[] source = this.okList.toArray();
		PopMessage[] destination = new PopMessage[source.length];
		System.arraycopy(source, 0, destination, 0, source.length);
		return destination;
	}

	public void addErrorMessage(PopMessage message)
	{
		if (message != null)
			this.errorList.add(message);
		else
			throw new NullPointerException("Null message.");
	}

	public PopMessage[] getErrorList()
	{
		Object[] source = this.errorList.toArray();
		PopMessage[] destination = new PopMessage[source.length];
		System.arraycopy(source, 0, destination, 0, source.length);
		return destination;
	}
}

/*
 * Holds the string fields of one Pomax transaction record through getters and setters, and
 * inherits its serialization behaviour from KSSSerializer.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import com.lannezo.util.KSSSerializer;

public class TransactionData extends KSSSerializer
{
  	/**
  	 * All five fields start as empty strings and are public, so callers can read or write them
  	 * directly as well as through the accessors; a getter returns null only after null has been
  	 * stored.
  	 */
  	public String linenumber = "";
  	public String exportStatusSeq = "";
	public String posttype = "";
	public String inserttime = "";
	public String user = "";
	
  	public String getExportStatusSeq()
  	{
  		return exportStatusSeq;
  	}
  	public void setExportStatusSeq(String exportStatusSeq)
  	{
  		this.exportStatusSeq = exportStatusSeq;
  	}
  	public String getLinenumber()
  	{
		return linenumber;
	}
	public void setLinenumber(String linenumber)
	{
		this.linenumber = linenumber;
	}
	public String getPosttype()
	{
		return posttype;
	}
	public void setPosttype(String posttype)
	{
		this.posttype = posttype;
	}
	public String getInserttime()
	{
		return inserttime;
	}
	public void setInserttime(String inserttime)
	{
		this.inserttime = inserttime;
	}
	public String getUser()
	{
		return user;
	}
	public void setUser(String user)
	{
		this.user = user;
	}
}

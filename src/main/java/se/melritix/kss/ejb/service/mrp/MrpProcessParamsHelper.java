/*
 * Indexes MrpParamsData entries by parameter type id and keeps three views in step: the raw list,
 * a list of entries per type, and a Properties of name to value per type. addParams updates both
 * per-type maps before appending to the raw list. The getters hand out these live collections, so
 * changes made through them bypass the indexing.
 */
package se.melritix.kss.ejb.service.mrp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class MrpProcessParamsHelper implements Serializable 
{
	ArrayList params = new ArrayList();

	Hashtable paramsByType = new Hashtable();

	Hashtable paramsAsPropertiesByType = new Hashtable();

	public MrpProcessParamsHelper(List params) 
	{
		this.addParams(params);
	}

	public MrpProcessParamsHelper(ArrayList params) 
	{
		this.addParams(params);
	}

	public MrpProcessParamsHelper() 
	{
	}

	public void addParams(List params) 
	{
		this.processParams(params);
		this.params.addAll(params);
	}

	/**
	 * Each element must be an MrpParamsData, or the cast throws. Within a type, the list keeps
	 * duplicates but Properties keeps only the last value for a repeated name. For example, two
	 * entries named x with values 1 then 2 give two list items and x=2. A null name or value makes
	 * Properties.put throw NullPointerException.
	 */
	private void processParams(List params) 
	{
		for (int i = 0; i < params.size(); i++) 
		{
			MrpParamsData mrpProcessParamsData = (MrpParamsData) params.get(i);

			if (!this.paramsByType.containsKey(mrpProcessParamsData.getParamTypeId())) 
			{
				ArrayList t = new ArrayList();
				t.add(mrpProcessParamsData);
				this.paramsByType.put(mrpProcessParamsData.getParamTypeId(), t);
			} 
			else 
			{
				ArrayList l = (ArrayList) paramsByType.get(mrpProcessParamsData.getParamTypeId());
				l.add(mrpProcessParamsData);
			}

			if (!this.paramsAsPropertiesByType.containsKey(mrpProcessParamsData.getParamTypeId())) 
			{
				Properties p = new Properties();
				p.put(mrpProcessParamsData.getParamName(),
						mrpProcessParamsData.getParamValue());
				this.paramsAsPropertiesByType.put(mrpProcessParamsData.getParamTypeId(),
								p);
			} 
			else 
			{
				Properties p = (Properties) this.paramsAsPropertiesByType
						.get(mrpProcessParamsData.getParamTypeId());
				p.put(mrpProcessParamsData.getParamName(),
						mrpProcessParamsData.getParamValue());
			}

		}
	}

	/**
	 * Returns a list of MrpParamsData objects by a type
	 */
	public ArrayList getParamsByType(String type) 
	{
		// Returns null for a type that was never added.
		return (ArrayList) paramsByType.get(type);
	}

	/**
	 * Returns a list of params as a Properties object by a type
	 */
	public Properties getParamsAsPropertiesByType(String type) 
	{
		return (Properties) paramsAsPropertiesByType.get(type);
	}

	/**
	 * Returns an array of params types
	 */
	public String[] getParamTypes() 
	{
		// The order follows the Hashtable key set, so it is unspecified.
		Set s = paramsByType.keySet();
		String[] keys = new String[s.size()];
		s.toArray(keys);
		return keys;
	}

	public ArrayList getParams() 
	{
		return params;
	}

	public Hashtable getParamsByType() 
	{
		return paramsByType;
	}

	public Hashtable getParamsAsPropertiesByType() 
	{
		return paramsAsPropertiesByType;
	}

	public static void main(String[] args) 
	{
	}
}

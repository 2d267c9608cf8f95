/*
 * Represents a persisted, cacheable template holding a name, comment, case-handling version and
 * collections of timestamp connections and functions. The two lookup methods filter the function
 * collection by exact event name and return a new list sorted by execution order, so callers get
 * the functions in the order they should run.
 */
package com.norlelor.wms.core.model.casehandling.template;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.lannezo.util.cache.NamedCacheItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Template extends PersistentEntityBase implements NamedCacheItem
{
    /**
     * Joined with a timestamp id to form the event name of functions tied to that timestamp.
     */
    private static final String TIMESTAMP_EVENT_PREFIX = "TSS:";
    /**
     * Compared as a whole event name, not used as a prefix.
     */
    private static final String UPDATE_OR_CREATE_METHOD_EVENT_PREFIX = "MTD:_updateOrCreateCase";
    
    private Long id;
    private String name;
    private String comment;
    private Integer chVersion;

    private Collection<TemplateTimestampConnection> templateTimestamps;
    private Collection<TemplateFunctionBase> templateFunctions;
    
    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * Requires id to be set; with a null id the toString call throws NullPointerException.
     */
    public String getCacheId()
    {
        return this.id.toString();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String templateName)
    {
        this.name = templateName;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }


    public Collection<TemplateTimestampConnection> getTemplateTimestamps()
    {
        return templateTimestamps;
    }

    public void setTemplateTimestamps(Collection<TemplateTimestampConnection> templateTimestamps)
    {
        this.templateTimestamps = templateTimestamps;
    }
    
    public Collection<TemplateFunctionBase> getTemplateFunctions()
    {
        return templateFunctions;
    }

    public void setTemplateFunctions(Collection<TemplateFunctionBase> templateFunctionBases)
    {
        this.templateFunctions = templateFunctionBases;
    }

    
	/**
	 * For timestampId "42" only functions whose event name is exactly "TSS:42" are kept, and
	 * execution orders 3, 1, 2 come back as 1, 2, 3. Collections.sort is stable, so equal orders
	 * keep the collection's iteration order. A null function collection gives an empty list.
	 */
	public Collection<TemplateFunctionBase> getTemplateFunctions(String timestampId) 
	{
		List<TemplateFunctionBase> result = new ArrayList<TemplateFunctionBase>();
		
		if (templateFunctions != null)
		{
			String eventName = TIMESTAMP_EVENT_PREFIX + timestampId;
			
			for (TemplateFunctionBase templateFunctionBase : templateFunctions)
			{
				if (eventName.equals(templateFunctionBase.getEventName()))
				{
					result.add(templateFunctionBase);
				}
			}
		}
		
		Collections.sort(result, new Comparator<TemplateFunctionBase>()
		{
			public int compare(TemplateFunctionBase o1, TemplateFunctionBase o2)
			{
				return Integer.valueOf(o1.getExecutionOrder()).compareTo(Integer.valueOf(o2.getExecutionOrder()));
			}
		});
		
		return result;
	}

	/**
	 * Same filtering and ordering as the timestamp lookup, but matching only the fixed
	 * update-or-create event name.
	 */
	public Collection<TemplateFunctionBase> getTemplateUpdateOrCreateMethods() 
	{
		List<TemplateFunctionBase> result = new ArrayList<TemplateFunctionBase>();
		
		if (templateFunctions != null)
		{
			for (TemplateFunctionBase templateFunctionBase : templateFunctions)
			{
				if (UPDATE_OR_CREATE_METHOD_EVENT_PREFIX.equals(templateFunctionBase.getEventName()))
				{
					result.add(templateFunctionBase);
				}
			}
		}
		
		Collections.sort(result, new Comparator<TemplateFunctionBase>()
		{
			public int compare(TemplateFunctionBase o1, TemplateFunctionBase o2)
			{
				return Integer.valueOf(o1.getExecutionOrder()).compareTo(Integer.valueOf(o2.getExecutionOrder()));
			}
		});
		
		return result;
	}

	public Integer getChVersion()
	{
		return chVersion;
	}

	public void setChVersion(Integer chVersion)
	{
		this.chVersion = chVersion;
	}
}

/*
 * Serves the property administration screen: it lists app nodes, builds filtered property listings
 * and saves edited values. App nodes come from the database through GetAppNodesCommand. Property
 * listings are read from the PropertyManager singleton and turned into PropertyVO objects by
 * getPropertyVO. Saving sends SavePropertyValuesCommand and then reads the property back. Several
 * methods read the current HTTP request through WebContextFactory, so they expect to run inside a
 * DWR call.
 */
package com.lannezo.wms.administration.property;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.data.AppNodeData;
import com.lannezo.properties.data.Property;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.properties.data.PropertyVO;
import com.lannezo.properties.data.PropertyValue;
import com.lannezo.wms.administration.property.commands.GetAppNodesCommand;
import com.lannezo.wms.administration.property.commands.SavePropertyValuesCommand;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.util.KSSUtil;

import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * Bean used by DWR to invoke the corresponding methods in the EJB layer.
 * 
 */
public class PropertyAdminAjaxUtil {

	public Collection getAppNodes() throws ApplicationException {
		// The command is built from the current request. The result is read from the object that
		// executeCommand returns, not from the one built here.
		GetAppNodesCommand command = (GetAppNodesCommand)WMSEJBCommandBase.getInstance(GetAppNodesCommand.class, 1, WebContextFactory.get().getHttpServletRequest());
		command = (GetAppNodesCommand)WMSCommandManager.getInstance().executeCommand(command);
		Collection tmpResult = command.getAppNodes();

		Collection result = new ArrayList();

		// A placeholder node named Default is always first in the list, ahead of the nodes read
		// from the database.
		AppNodeData defaultNode = new AppNodeData();
		defaultNode.setName("Default");
		result.add(defaultNode);

		result.addAll(tmpResult);

		return result;
	}

	/**
	 * this method is called in the GUI when the user requests a setting
	 * listing.
	 */
	public Collection getProperties(String appNodeName, String module, String subModule, String name, String value) throws ApplicationException {

		PropertyManager pm = PropertyManager.getInstance();
		Iterator propertyNodeClasses = pm.getPropertyNodeClasses();
		Collection result = new ArrayList();
		while (propertyNodeClasses.hasNext()) {
			Class c = (Class) propertyNodeClasses.next();
			PropertyNode pn = pm.getPropertyNode(c);
			Iterator properties = pn.getProperties();
			while (properties.hasNext()) {
				Property p = (Property) properties.next();
				// The VO, including its values for appNodeName, is built for every property before
				// any filter runs.
				PropertyVO vo = getPropertyVO(pn, p, appNodeName);

				// All four filters must match. An empty filter matches anything. A module filter
				// of "inv" passes a module named "INVENTORY".
				if (filterPass(module, pn.getModule()) && filterPass(subModule, pn.getPropertyNodeId()) && filterPass(name, vo.getPropertyId()) && filterPass(value, vo.getValuesAsString())) {
					result.add(vo);
				}
			}
		}
		// The cast works because result is an ArrayList. Sorting uses the natural ordering of
		// PropertyVO.
		Collections.sort((List)result);
		return result;
	}

	public PropertyVO getPropertyVO(PropertyNode pn, Property p, String appNodeName) {
		PropertyVO vo = new PropertyVO();
		vo.setModule(pn.getModule());
		vo.setPropertyNodeId(pn.getPropertyNodeId());
		vo.setName(p.getName());
		vo.setPropertyId(p.getPropertyId());
		vo.setAppNode(appNodeName);
		vo.setDescription(p.getDescription());
		vo.setExampleValue(p.getExampleValue());
		vo.setPropertyType(p.getPropertyType());
		// The signature is the user taken from the current request, not the user who last changed
		// the value.
		vo.setSignature(CommandUtil.getUserFromRequest(WebContextFactory.get().getHttpServletRequest()));
		vo.setMulti(p.isMultiValue());
		vo.setAllowCustomerAdminChange(p.isUserModifyAccess());
		// The option loader flag is set when a loader type is present. Options are copied only
		// when the property already has a non-null option list.
		vo.setOptionLoader(!KSSUtil.isEmpty(p.getPropertyOptionLoaderType()));

		if (vo.getOptionLoader()) {
			if (p.getPropertyOptionList() != null) {
				vo.setOptions(p.getPropertyOptionList());
			}
		}

		// A multi-value property gets all its values for the node, sorted. If sorting throws, the
		// error is printed and the values stay in their original order.
		if (p.isMultiValue()) {
			Iterator values = p.getPropertyValues(appNodeName).iterator();
			int i = 0;
			while (values.hasNext()) {
				PropertyValue pv = (PropertyValue) values.next();
				vo.getPropertyValues().add(pv);
			}
			try {
				Collections.sort(vo.getPropertyValues());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A single-value property always gets exactly one list entry, whatever
			// getPropertyValue returns.
			PropertyValue pv = p.getPropertyValue(appNodeName);
			vo.getPropertyValues().add(pv);
		}
		return vo;
	}

	public PropertyVO getPropertyVO(String propertyNodeId, String propertyId, String appNode) {
		PropertyNode pn = PropertyManager.getInstance().getPropertyNode(propertyNodeId);
		Property p = pn.getProperty(propertyId);
		return getPropertyVO(pn, p, appNode);
	}

	/**
	 * Starts from the property's current VO, replaces its values with the submitted strings, saves
	 * through the command and then returns a freshly read VO.
	 */
	public PropertyVO savePropertyValues(String propertyNodeId, String propertyId, String appNode, String[] values) throws ApplicationException {
		PropertyVO propVO = getPropertyVO(propertyNodeId, propertyId, appNode);
		// An empty app node name is passed on as null, not as an empty string.
		if (KSSUtil.isEmpty(appNode)) {
			propVO.setAppNode(null);
		}
		// The new list holds plain Strings rather than PropertyValue objects, with blank entries
		// dropped. For example, ["a", "", "b"] becomes ["a", "b"].
		propVO.setPropertyValues(new ArrayList());
		for (int i=0; i<values.length; i++) {
			if (!KSSUtil.isEmpty(values[i])) {
				propVO.getPropertyValues().add(values[i]);
			}
		}
		SavePropertyValuesCommand command = (SavePropertyValuesCommand)WMSEJBCommandBase.getInstance(SavePropertyValuesCommand.class, 2, WebContextFactory.get().getHttpServletRequest());
		command.setPropertyVO(propVO);
		command.setFromGUI(true);
		command.setPropertyPrio(1);
		WMSCommandManager.getInstance().executeCommand(command);

		// The VO is read again after saving, so the caller sees the stored state under the
		// original appNode argument.
		return getPropertyVO(propertyNodeId, propertyId, appNode);
	}

	/**
	 * Matches case-insensitively on a substring. For example, filter "ab" passes "xABy". An empty
	 * filter always passes, and a null value fails any non-empty filter.
	 */
	private boolean filterPass(String filterValue, String value) {
		if (KSSUtil.isEmpty(filterValue)) {
			return true;
		}
		if (value == null) {
			return false;
		}
		if (value.toUpperCase().indexOf(filterValue.toUpperCase()) != -1) {
			return true;
		} else {
			return false;
		}
	}
}

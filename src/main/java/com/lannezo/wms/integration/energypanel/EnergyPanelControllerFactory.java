/*
 * Supplies one shared energy panel controller for the process. The abstract factory is itself the
 * controller type, and getInstance picks the concrete subclass lazily, the first time it is
 * called. When the energy panel property is active and sending is enabled, the configured
 * implementation class is loaded by reflection. Otherwise the no-op dummy is used. Later calls
 * return the cached object.
 */
package com.lannezo.wms.integration.energypanel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.properties.WMSConfig;

import java.lang.reflect.InvocationTargetException;

public abstract class EnergyPanelControllerFactory implements EnergyPanelController 
{

	/**
	 * Shared cache; it stays null after a failed reflective creation, so the next getInstance call
	 * tries again.
	 */
	static EnergyPanelControllerFactory instance = null;

	public static EnergyPanelControllerFactory getInstance() throws ApplicationException
	{
		if (instance == null)
		{
			synchronized (EnergyPanelControllerFactory.class)
			{
				// Checked again under the class lock so that two threads which both saw null
				// create only one instance.
				if (instance == null)
				{
					XDINLogger logger = XDINCommonLogHandler.getLogger("EnergyPanelControllerFactory", "getInstance()");
					if (WMSConfig.isEnergyPanelPropertyActive() && WMSConfig.getEnergyPanelProperty().isSendToEnergyPanelActivated())
					{
						try
						{
							instance = createClass(WMSConfig.getEnergyPanelProperty().getEnergyPanelWSFactoryImplClass());
						} catch (ClassNotFoundException e)
						{
							// Each reflection failure is logged with its cause and rethrown as an
							// ApplicationException that carries only the exception message.
							logger.error("ClassNotFoundException createing class '" + WMSConfig.getEnergyPanelProperty().getEnergyPanelWSFactoryImplClass() + "'.", e);
							throw new ApplicationException(e.getMessage());
						} catch (NoSuchMethodException e)
						{
							logger.error("NoSuchMethodException", e);
							throw new ApplicationException(e.getMessage());
						} catch (IllegalAccessException e)
						{
							logger.error("IllegalAccessException", e);
							throw new ApplicationException(e.getMessage());
						} catch (InvocationTargetException e)
						{
							logger.error("InvocationTargetException", e);
							throw new ApplicationException(e.getMessage());
						} catch (InstantiationException e)
						{
							logger.error("InstantiationException", e);
							throw new ApplicationException(e.getMessage());
						}
						
						
					} else
					{
						instance = new EnergyPanelControllerFactoryDummyImpl();
					}
				}
			}
		}
		return instance;

	}
	
	/**
	 * Loads the class by name and calls its public no-argument constructor; passing null arrays
	 * selects and invokes that constructor. The class must extend this factory, otherwise the cast
	 * throws a ClassCastException, which this method does not catch.
	 */
	private static EnergyPanelControllerFactory createClass(String className) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException{

        Class clazz = null;
       
        clazz = Class.forName(className);

        Class [] paramList = {null};
        Object [] paramValues = {null};

        return (EnergyPanelControllerFactory) clazz.getConstructor(
                (Class[]) null).newInstance((Object[]) null);

  }
	
	
 

}

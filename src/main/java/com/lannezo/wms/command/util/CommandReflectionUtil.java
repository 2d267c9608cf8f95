/*
 * Uses reflection to list the public setters of a command class as CommandSetterData entries, each
 * holding the name without the "set" prefix, a null value and the first parameter type;
 * CommandAction uses these entries to bind request parameters. main is a manual check that builds
 * the list for TestCommand and then calls one setter by hand.
 */
package com.lannezo.wms.command.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

public class CommandReflectionUtil {
    /**
     * Any public method whose name starts with "set" is included, inherited ones too, because
     * getMethods returns inherited methods. Any failure is wrapped in a ClientException. Such
     * failures include an unknown class name, or a matching method with no parameters, where index
     * 0 is out of range.
     */
    public static Collection getCommandSetters(String commandImpl) throws ApplicationException {

        try {
            Class c = Class.forName(commandImpl);
            Method[] methods = c.getMethods();
            Collection setters = new ArrayList();
            for (int i = 0; i < methods.length; i++) {
                Method meth = methods[i];
                if (meth.getName().startsWith("set")) {
                    CommandSetterData setter = new CommandSetterData();
                    // substring(3) drops the "set" prefix, so setParam1 gives Param1. Callers
                    // rebuild the method name by putting "set" back in front.
                    setter.setName(meth.getName().substring(3));
                    setter.setValue(null);
                    setter.setType(meth.getParameterTypes()[0]);
                    System.out.println(meth.getParameterTypes()[0]);
                    setters.add(setter);
                }
            }
            return setters;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod", "", "", "", e);
        }
    }

    public static void main(String[] args) {
        try {
            Collection setters = getCommandSetters("com.lannezo.wms.command.util.TestCommand");

            TestCommand command = new TestCommand();
            Class cls = command.getClass();
            Method meth = cls.getMethod("setParam1", String.class);
            meth.invoke(command, "Test");

            System.out.println(setters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

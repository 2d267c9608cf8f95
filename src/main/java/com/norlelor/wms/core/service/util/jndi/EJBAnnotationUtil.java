/*
 * Reflection helpers that classify classes, fields and methods by their EJB and Common Annotations
 * markers, and that inject @Resource dependencies from maps the caller supplies. The has...
 * methods are independent predicates. injectResource requires the field to carry @Resource,
 * because it reads that annotation's name to choose between a name-keyed map and a type-keyed map.
 */
package com.norlelor.wms.core.service.util.jndi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateful;
import javax.ejb.Stateless;

public class EJBAnnotationUtil {

    private static final Class<Local> LOCAL = Local.class;
    private static final Class<Remote> REMOTE = Remote.class;
    private static final Class<Stateless> STATELESS = Stateless.class;
    private static final Class<Stateful> STATEFUL = Stateful.class;
    private static final Class<EJB> EJB_INJECT = EJB.class;

    public static boolean hasEJBInterfaceAnnotation( Class aClass ) {
        boolean present = aClass.isAnnotationPresent( LOCAL );
        if ( present ) {
            return present;
        }
        return aClass.isAnnotationPresent( REMOTE );
    }

    public static boolean hasEJBServiceAnnotation( Class aClass ) {
        boolean present = aClass.isAnnotationPresent( STATEFUL );
        if ( present ) {
            return present;
        }
        return aClass.isAnnotationPresent( STATELESS );
    }

    public static String getEJBServiceAnnotationName(Class aClass) {
        Stateless stateless = (Stateless) aClass.getAnnotation( STATELESS );
        if (stateless != null) {
            return stateless.name();
        }
        Stateful stateful = (Stateful) aClass.getAnnotation( STATEFUL );
        if (stateful != null) {
            return stateful.name();
        }
        return null;
    }

    public static boolean hasEJBInjectAnnotation( Field field ) {
        return field.isAnnotationPresent( EJB_INJECT );
    }

    public static boolean hasStatelessAnnotation( Class aClass ) {
        return aClass.isAnnotationPresent( STATELESS );
    }

    public static boolean hasResourceInjectAnnotation( Field field ) {
        return field.isAnnotationPresent( Resource.class );
    }

    public static boolean hasPostConstructAnnotation(Method method) {
        return method.isAnnotationPresent( PostConstruct.class );
    }

    public static Object injectResource( Object service, Field field, Map<String, Object> resources, Map<Class, Object> typedResources ) {
        boolean originalAccessible = field.isAccessible();
        // Without setAccessible, field.set on a private field would throw IllegalAccessException.
        if ( !originalAccessible ) {
            field.setAccessible( true );
        }

        try {
            String name = getAnnotationValue( field );
            if ( ! "".equals( name ) ) {
                Object serviceDependency = resources.get( name );
                field.set( service, serviceDependency );
                return serviceDependency;
            }

            Object serviceDependency = typedResources.get(field.getType());
            field.set( service, serviceDependency );
            return serviceDependency;
        } catch ( IllegalAccessException e ) {
            throw new RuntimeException( e );
        }
    }

    private static String getAnnotationValue( Field field ) {
        Resource resource = field.getAnnotation( Resource.class );
        return resource.name();
    }
}

/*
 * Maps service names to Service classes and runs an action by reflection. Register fills a static
 * map, FindService creates a fresh instance of the named class, and Execute calls the method whose
 * name matches the action, passing the argument string.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.NotFoundActionException;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ServiceFactory
{
    private static HashMap<String, Class> services =
            new HashMap<String, Class>();

    public static void Register(String serviceName, Class serviceType)
    {
        // A later registration under the same name replaces the earlier class.
        services.put(serviceName, serviceType);
    }

    public static Service FindService(String serviceName) throws Exception {
        Class serviceType = FindServiceType(serviceName);
        if(serviceType == null)
        {
            throw new Exception("服务不存在");
        }
        // newInstance needs an accessible no-argument constructor.
        return (Service)serviceType.newInstance();
    }

    public static ServiceResult Execute(Service service,String action,String args)
            throws Exception
    {
        Class serviceType = service.getClass();
        Method serviceMethod = FindAction(serviceType, action);
        // A void action yields null, and exceptions thrown by the action arrive wrapped in
        // InvocationTargetException.
        return (ServiceResult)serviceMethod.invoke(service,args);
    }

    private static Method FindAction(Class serviceType,String action)
            throws Exception
    {
        // getDeclaredMethods lists only methods declared in the class itself, so inherited methods
        // such as End are not found as actions.
        Method[] serviceMethods = serviceType.getDeclaredMethods();
        for(Method serviceMethod : serviceMethods)
        {
            if(action.equals(serviceMethod.getName()))
            {
                return serviceMethod;
            }
        }
        throw new NotFoundActionException(action);
    }

    static Class FindServiceType(String controller)
    {
        return services.containsKey(controller) ? services.get(controller):null;
    }
}

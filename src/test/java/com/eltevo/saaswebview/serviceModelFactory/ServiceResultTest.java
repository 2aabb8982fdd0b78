/*
 * Checks the JSON a ServiceResult gives a page when it holds an action's failure wrapped in an
 * InvocationTargetException: flag 0, the cause's message and a code.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import static org.junit.Assert.assertEquals;

import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.NotFoundActionException;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;

/** What a page gets back when an action fails (actions are called by reflection). */
public class ServiceResultTest {

    @Test
    public void anActionsOwnFailureKeepsItsCodeAndAnyOtherIsASystemError() {
        ServiceResult result = new ServiceResult();
        // A NotFoundActionException cause keeps its own code 2, and the message ends with the
        // action name.
        result.setData(new InvocationTargetException(new NotFoundActionException("open")));
        assertEquals("{\"flag\":0,\"message\":\"没有找到指定的方法: open\",\"code\":2}", result.toResult());
        // Any other cause keeps only its message and is reported with code 9999.
        result.setData(new InvocationTargetException(new IllegalStateException("busy")));
        assertEquals("{\"flag\":0,\"message\":\"busy\",\"code\":9999}", result.toResult());
    }
}

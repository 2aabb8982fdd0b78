/*
 * Holds either data or an exception from a service action and serializes it with Gson as a
 * ResponseModel. Data gives flag 1 with the data; an exception gives flag 0, its message and a
 * code; neither gives null.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import com.eltevo.saaswebview.dataInfo.ResponseModel;
import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.ServiceException;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;

public class ServiceResult
{
    /**
     * Code used for any exception that is not a ServiceException.
     */
    static final  int SYSTEM_ERROR_CODE = 9999;
    private Object data;
    private Exception exception;

    /**
     * Overloads resolve by static type: an Exception passed as an Object lands in setData(Object)
     * and is sent as success data.
     */
    public void setData(Exception ex)
    {
        // Method.invoke wraps an action's exception, so the cause is stored instead, keeping its
        // message and ServiceException code.
        if(ex instanceof InvocationTargetException)
        {
            exception =
                    (Exception)((InvocationTargetException)ex).getTargetException();
        }
        else
        {
            exception = ex;
        }
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    public String toResult()
    {
        if ((data == null) && (exception == null))
        {
            return null;
        }

        ResponseModel responseModel = getResponse();
        Gson gson = new Gson();
        return gson.toJson(responseModel);

    }

    private ResponseModel getResponse()
    {
        // An exception wins even if data was also set.
        if (exception == null)
        {
            return responseSuccess();
        }
        return responseError();
    }

    private ResponseModel responseError()
    {
        ResponseModel response = new ResponseModel();
        response.setFlag(0);
        response.setMessage(exception.getMessage());
        if(exception instanceof ServiceException)
        {
            ServiceException serviceException = (ServiceException) exception;
            response.setCode(serviceException.getCode());
        }
        else
        {
            response.setCode(SYSTEM_ERROR_CODE);
        }
        return response;
    }

    private ResponseModel responseSuccess()
    {
        ResponseModel response = new ResponseModel();
        response.setFlag(1);
        response.setData(data);
        return response;
    }
}

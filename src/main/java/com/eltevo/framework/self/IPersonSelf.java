package com.eltevo.framework.self;

/**
 * Source that ComplicatedPersonSelf reads person info from when given one.
 */
public interface IPersonSelf {
    /**
     * 
     * getPersonSelfInfo:get person info. <br/>
     * 
     * @return {@link PersonSelfInfo}
     */
    PersonSelfInfo getPersonSelfInfo();
}

package com.eltevo.framework.ref;

/**
 * FrameworkNormalReference: normal (strong) reference. <br/>
 */
public class FrameworkNormalReference<T> implements IReference<T> {
    /**
     * Held strongly, so the object stays reachable for as long as this reference is.
     */
    private T object;

    /**
     * instantiates a new instance of FrameworkNormalReference.
     * 
     * @param object the referenced object
     */
    public FrameworkNormalReference(T object) {
        this.object = object;
    }

    @Override
    public T get() {
        return object;
    }

}

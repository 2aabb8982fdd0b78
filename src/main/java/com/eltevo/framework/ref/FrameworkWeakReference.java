/*
 * Weak reference that callers can also hold through IReference, alongside strong handles. While
 * the referent lives, equals, hashCode and toString follow it; once the collector clears it, each
 * falls back to the reference object's own identity.
 */
package com.eltevo.framework.ref;

import java.lang.ref.WeakReference;

/**
 * FrameworkWeakReference: weak reference. <br/>
 */
public class FrameworkWeakReference<T> extends WeakReference<T> implements
        IReference<T> {

    /**
     * instantiates a new instance of FrameworkWeakReference.
     * 
     * @param object the referenced object
     */
    public FrameworkWeakReference(T object) {
        super(object);
    }

    @Override
    public boolean equals(Object obj) {
        // The class must match exactly, so a subclass instance never compares equal. If either
        // referent is already cleared, the comparison drops to identity.
        if (obj != null && obj.getClass() == this.getClass()) {
            T referent = super.get();
            @SuppressWarnings("unchecked")
            T otherReferent = ((FrameworkWeakReference<T>) obj).get();
            if (referent != null && otherReferent != null)
                return referent.equals(otherReferent);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        T t = super.get();
        return t != null ? t.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        T t = super.get();
        return t != null ? t.toString() : super.toString();
    }
}

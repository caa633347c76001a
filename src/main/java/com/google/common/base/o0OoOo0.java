package com.google.common.base;

/** A reference whose referent was collected; ReferenceFinalizer calls finalizeReferent on it. */
public interface o0OoOo0 {
    void finalizeReferent();
}

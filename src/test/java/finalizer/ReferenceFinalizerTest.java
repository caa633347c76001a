/*
 * Checks that ReferenceFinalizer.start rejects Object.class with IllegalArgumentException but
 * accepts Guava's FinalizableReference class, given a fresh queue and a null third argument both
 * times.
 */
package finalizer;

import static org.junit.Assert.assertThrows;

import java.lang.ref.ReferenceQueue;

import org.junit.Test;

public class ReferenceFinalizerTest {
    @Test
    public void acceptsOnlyTheFinalizableReferenceClass() {
        assertThrows(IllegalArgumentException.class,
                () -> ReferenceFinalizer.start(Object.class, new ReferenceQueue<>(), null));
        // The expected class starts a daemon thread without complaint.
        ReferenceFinalizer.start(com.google.common.base.FinalizableReference.class, new ReferenceQueue<>(), null);
    }
}

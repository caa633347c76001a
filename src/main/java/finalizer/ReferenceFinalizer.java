/*
 * Runs a daemon thread that waits on a reference queue and, for each reference that arrives,
 * clears it and calls its public finalizeReferent method by reflection. start checks the class
 * name and builds the Runnable. It then tries to keep inherited thread-local values out of the new
 * thread, through the five-argument Thread constructor or else by clearing Thread's private field
 * before starting. run blocks on the queue and hands each reference to cleanUpReference, which
 * also drains anything else already queued. The thread ends when the referent class has been
 * collected or when the given phantom reference itself is dequeued.
 */
package finalizer;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * 在后台线程中清理已被回收的引用
 */
public class ReferenceFinalizer implements Runnable {

    private static final String FINALIZABLE_REFERENCE_CLASS_NAME = "com.google.common.base.FinalizableReference";
    private static final Logger logger = Logger.getLogger(ReferenceFinalizer.class.getName());

    @NullableDecl
    private static final Constructor<Thread> threadConstructor = findThreadConstructor();
    @NullableDecl
    private static final Field inheritableThreadLocalsField = (threadConstructor == null) ? findInheritableThreadLocalsField() : null;

    /**
     * 被回收的引用所进入的队列
     */
    private final ReferenceQueue<Object> queue;
    /**
     * 弱引用类，FinalizableReference<T>，调用的方法是finalizeReferent
     */
    private final WeakReference<Class<?>> referentClass;
    /**
     * 虚引用，它入队时表示线程应当结束
     */
    private final PhantomReference<Object> finalizingReference;

    /**
     * 构造方法
     */
    private ReferenceFinalizer(Class<?> referentClass, ReferenceQueue<Object> queue, PhantomReference<Object> finalizingReference) {
        this.queue = queue;
        // Held weakly, so this thread does not keep the class reachable; once the class is
        // collected, findFinalizeMethod returns null and the thread exits.
        this.referentClass = new WeakReference<Class<?>>(referentClass);
        this.finalizingReference = finalizingReference;
    }

    /**
     * 启动线程
     */
    public static void start(Class<?> referentClass, ReferenceQueue<Object> queue, PhantomReference<Object> frq) {
        // Only a class with exactly this name is accepted; any other class, subclasses included,
        // gets IllegalArgumentException.
        if (!referentClass.getName().equals(FINALIZABLE_REFERENCE_CLASS_NAME)) {
            throw new IllegalArgumentException("Expected " + FINALIZABLE_REFERENCE_CLASS_NAME + ".");
        }

        ReferenceFinalizer finalizer = new ReferenceFinalizer(referentClass, queue, frq);
        String name = ReferenceFinalizer.class.getName();
        Thread thread = null;
        if (threadConstructor != null) {
            try {
                // The arguments are no thread group, a stack size of 0 (which Thread treats as
                // unspecified) and false, so no inheritable thread-local values are copied; any
                // reflective failure is logged and the plain constructor is used instead.
                thread = threadConstructor.newInstance(null, finalizer, name, 0L, false);
            } catch (Throwable t) {
                logger.log(Level.INFO, "Failed to create a thread without inherited thread-local values", t);
            }
        }

        if (thread == null) {
            thread = new Thread(null, finalizer, name);
        }
        // As a daemon, this thread never keeps the JVM from exiting.
        thread.setDaemon(true);

        try {
            if (inheritableThreadLocalsField != null) {
                // Cleared after construction, when the parent's values have already been copied,
                // and before start, so run never sees them.
                inheritableThreadLocalsField.set(thread, null);
            }
        } catch (Throwable t) {
            logger.log(Level.INFO, "Failed to clear thread local values inherited by reference finalizer thread.", t);
        }

        thread.start();
    }

    /**
     * 线程的执行方法
     */
    @Override
    public void run() {
        while (true) {
            // queue.remove() blocks until a reference arrives; an interrupt is swallowed and the
            // wait restarts, so only a false return from cleanUpReference ends the loop.
            try {
                //清理方法已不可用或自身的虚引用入队时结束线程
                if (!cleanUpReference(queue.remove())) {
                    break;
                }
            } catch (InterruptedException e) {
                // 被中断时继续等待
            }
        }
    }

    /**
     * 清理队列中的引用，返回 false 表示线程应当结束
     */
    private boolean cleanUpReference(Reference<?> reference) {
        // Looked up once per batch, not once per reference.
        Method finalizeReferentMethod = findFinalizeMethod();

        if (finalizeReferentMethod == null) {
            return false;
        }

        do {
            /*
             * 先清除引用；若为自身的虚引用则停止
             */
            reference.clear();

            if (reference == finalizingReference) {
                return false;
            }

            // 调用每个对象的 finalizeReferent 方法 （针对 FinalizableReference 所有的派生类 ）
            try {
                // The reference itself is the receiver, so it must be an instance of the referent
                // class; a failing call is logged and the rest of the batch still runs.
                finalizeReferentMethod.invoke(reference);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error cleaning up after reference.", t);
            }

            // poll does not block, so the batch ends as soon as the queue is empty and control
            // returns to the blocking remove in run.
            reference = queue.poll();
        } while (reference != null);
        return true;
    }

    /**
     * 利用反射 获取清理方法
     */
    @NullableDecl
    private Method findFinalizeMethod() {
        Class<?> clazz = referentClass.get();
        if (clazz == null) {
            return null;
        }

        try {
            return clazz.getMethod("finalizeReferent");
        } catch (NoSuchMethodException e) {
            // getMethod finds only public methods; if none is found, this AssertionError escapes
            // run and ends the thread.
            throw new AssertionError(e);
        }
    }

    @NullableDecl
    private static Constructor<Thread> findThreadConstructor() {
        try {
            // The parameters are thread group, Runnable, name, stack size, and whether to inherit
            // inheritable thread-local values.
            return Thread.class.getConstructor(ThreadGroup.class, Runnable.class, String.class, long.class, boolean.class);
        } catch (Throwable t) {
            return null;
        }
    }

    @NullableDecl
    private static Field findInheritableThreadLocalsField() {
        try {
            Field inheritableThreadLocals = Thread.class.getDeclaredField("inheritableThreadLocals");
            // The field is private to Thread, so access must be forced; if that throws, null is
            // returned and finalizer threads inherit the values.
            inheritableThreadLocals.setAccessible(true);
            return inheritableThreadLocals;
        } catch (Throwable t) {
            logger.log(Level.INFO, "Couldn't access Thread.inheritableThreadLocals. Reference finalizer "
                    + "threads will inherit thread local values.");
            return null;
        }
    }
}

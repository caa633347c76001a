/*
 * Two mutable static flags, both starting false, plus fixed names that identify SDK tasks and
 * loggers. Every name ends with the same suffix. As compile-time constants, the names are copied
 * into any class that reads them.
 */
package app.fenronia;

public class TaskAndLoggerNames {
    public static boolean taskRunningFlag = false;
    public static boolean taskDoneFlag = false;

    // Task and logger name constants used to identify various SDK tasks
    public static final String uiTaskName = "UIFenroNiaTask";
    public static final String logInfoTaskName = "LogInfoFenroNiaTask";
    public static final String checkAuthEnableTaskName = "CheckAuthEnableFenroNiaTask";
    public static final String checkPermissionTaskName = "CheckPermissionFenroNiaTask";
    public static final String processLoggerName = "ProcessFenroNiaLogger";
    public static final String networkLoggerName = "NetworkFenroNiaLogger";
    public static final String activityLifecycleTaskName = "ActivityLifecycleFenroNiaTask";
    public static final String exceptionTaskName = "ExceptionFenroNiaTask";
    public static final String preFetchDnsTaskName = "PreFetchDnsFenroNiaTask";
}

/*
 * Turns the nullable result and error into a non-null result plus a cancel flag for subclasses;
 * any error that is not a cancellation is dropped rather than passed on.
 */
package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * [ResultCallback] that has an extra flag indicating whether the operation was cancelled.
 */
public abstract class FlaggedResultCallback implements ResultCallback {

    @Override
    public void onResult(@Nullable model.ResultData result, @Nullable model.ErrorInfo errorInfo) {
        if (result == null) {
            // A missing result becomes a newly constructed ResultData, so subclasses never need a
            // null check.
            result = new model.ResultData();
        }
        boolean isCanceled = errorInfo != null && errorInfo.isCanceled();
        onFlaggedResult(result, isCanceled);
    }

    public abstract void onFlaggedResult(@NonNull model.ResultData result, boolean isCanceled);

}

/*
 * Passes subclasses a result that is never null, using a new ResultData when none arrives; the
 * error argument is not forwarded.
 */
package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * [ResultCallback] that never gives a `null` result
 */
public abstract class NonNullResultCallback implements ResultCallback {

    @Override
    public void onResult(@Nullable model.ResultData result, @Nullable model.ErrorInfo errorInfo) {
        if (result == null) {
            result = new model.ResultData();
        }
        onNonNullResult(result);
    }

    public abstract void onNonNullResult(@NonNull model.ResultData result);
    
}

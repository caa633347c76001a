/*
 * Callback contract taking a result and an error, either of which may be null.
 */
package callback;

import androidx.annotation.Nullable;

public interface ResultListener {
    void onResult(@Nullable model.ResultData result, @Nullable model.ErrorInfo error);
}

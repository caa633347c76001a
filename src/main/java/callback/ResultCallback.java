package callback;

import androidx.annotation.Nullable;

/**
 * Callback receiving a result and an error, either of which may be null.
 */
public interface ResultCallback {
    /**
     * Implementations must cope with either argument being null, including both.
     */
    void onResult(@Nullable model.ResultData result, @Nullable model.ErrorInfo errorInfo);
}

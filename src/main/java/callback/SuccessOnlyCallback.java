package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * [ResultListener] which only responds when there is a non-empty result and no error.
 */
public abstract class SuccessOnlyCallback implements ResultListener {

    @Override
    public void onResult(@Nullable model.ResultData result, @Nullable model.ErrorInfo errorInfo) {
        // Any error suppresses the callback even if a result exists. Null or empty results are
        // dropped too, so onSuccess may never run.
        if (errorInfo != null) {
            return;
        }

        if (result == null || result.isEmpty()) {
            return;
        }

        onSuccess(result);
    }

    public abstract void onSuccess(@NonNull model.ResultData result);

}

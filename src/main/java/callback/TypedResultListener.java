package callback;

import androidx.annotation.Nullable;

/**
 * a listener will give the [result] and [error] param.
 */
public interface TypedResultListener<Result> {
    /// either [result] or [error] may be null.
    void onResult(@Nullable Result result, @Nullable model.ErrorInfo error);
}

package callback;

/**
 * Click listener of the data-binding classes (the piece data binding generates; the build does
 * not run its processor): forwards a click to the binding with the source id it was made with.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId , callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId , android.view.View callbackArg_0);
    }
}

package cn.sydetia.main.net.request;

/**
 * Networking callback interface for request results.
 */
public interface ResponseCallback<T> {
    /**
     * Callback function invoked after the request finished.
     *
     * @param resultCode Result code for the request, one of the constants in
     * {@link cn.sydetia.main.net.RequestManager}.
     * @param responseData Data object received in the networking call, null on error.
     */
    void onResult(int resultCode, T responseData);
}

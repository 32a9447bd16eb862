package engine.core;

/** Takes the answers to the requests sent with Network.client. */
public interface InputListener {

    void onResponse(String response);

    void showError(String message);

    /** The answer to a request when no server is set. */
    String nextResponse();
}

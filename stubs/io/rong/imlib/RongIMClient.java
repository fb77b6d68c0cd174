// Stand-in for the RongCloud IM client library: the callback, listener and status types the app uses.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    /**
     * Hears every change of the connection status (see RongIM.getCurrentConnectionStatus).
     */
    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus connectionStatus);

        /**
         * Only two states in this stub; the library's ConnectionStatus also has others, such as
         * CONNECTING and NETWORK_UNAVAILABLE.
         */
        enum ConnectionStatus {
            CONNECTED("connected"),
            DISCONNECTED("disconnected");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    /**
     * Hears each message the cloud delivers; left is how many more follow in the same batch.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * onSuccess gets the connected user's id.
     */
    public static abstract class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    /**
     * Only one code in this stub; the library's ErrorCode lists many, each with a numeric value.
     */
    public enum ErrorCode {
        NOT_CONNECTED("not connected to the IM cloud");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}

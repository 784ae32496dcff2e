/*
 * Stand-in for mPaaS's Bluetooth SocketParam (the mini-app host's Bluetooth kit, not served by
 * Maven Central; the host is not rebuilt here): how to open a classic Bluetooth socket.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

public class SocketParam {
    public final String type;
    public final boolean auth;
    public final int portOrChannel;
    public final String uuid;
    public final boolean encrypt;

    private SocketParam(Builder b) {
        type = b.type;
        auth = b.auth;
        portOrChannel = b.portOrChannel;
        uuid = b.uuid;
        encrypt = b.encrypt;
    }

    public static class Builder {
        private String type = "rfcomm";
        private boolean auth;
        private int portOrChannel;
        private String uuid;
        private boolean encrypt;

        public static Builder create() {
            return new Builder();
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setAuth(boolean auth) {
            this.auth = auth;
            return this;
        }

        public Builder setPortOrChannel(int portOrChannel) {
            this.portOrChannel = portOrChannel;
            return this;
        }

        public Builder setUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public SocketParam build() {
            return new SocketParam(this);
        }
    }
}

// Stands in for com.huawei.agconnect.auth.VerifyCodeSettings (AGConnect auth SDK): how a code is requested.
// The stand-in sends no SMS, so these values are kept only.
package com.huawei.agconnect.auth;

import java.util.Locale;

public class VerifyCodeSettings {
    final int action;
    final int sendInterval;
    final Locale locale;

    VerifyCodeSettings(Builder builder) {
        action = builder.action;
        sendInterval = builder.sendInterval;
        locale = builder.locale;
    }

    public static class Builder {
        private int action;
        private int sendInterval;
        private Locale locale;

        public Builder action(int action) {
            this.action = action;
            return this;
        }

        public Builder sendInterval(int sendInterval) {
            this.sendInterval = sendInterval;
            return this;
        }

        public Builder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public VerifyCodeSettings build() {
            return new VerifyCodeSettings(this);
        }
    }
}

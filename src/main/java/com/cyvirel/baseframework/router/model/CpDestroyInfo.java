/*
 * Immutable holder for a context, a result code and an Intent, filled only through its Builder.
 * The constructor copies the builder's three fields once, so later builder calls do not change an
 * instance that was already built.
 */
package com.cyvirel.baseframework.router.model;

import android.content.Context;
import android.content.Intent;

public class CpDestroyInfo {

    private Context context;
    /**
     * Stays -1 unless the builder's resultCode is called, because the constructor always copies
     * the builder's value.
     */
    private int resultCode = -1;
    private Intent intent;

    public CpDestroyInfo(Builder builder) {
        this.context = builder.context;
        this.resultCode = builder.resultCode;
        this.intent = builder.intent;
    }

    public Context getContext() {
        return context;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Each setter returns the same builder so calls can be chained before build; unset fields stay
     * null, and resultCode stays -1.
     */
    public static class Builder {
        Context context;
        int resultCode = -1;
        Intent intent;


        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder intent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public CpDestroyInfo build() {
            return new CpDestroyInfo(this);
        }
    }
}

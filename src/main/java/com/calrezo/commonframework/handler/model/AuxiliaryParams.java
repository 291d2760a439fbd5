/*
 * Holder for a single unique key string, with no setter. It is built either directly or through a
 * fluent Builder whose default key is the empty string.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 辅助参数
 */
public class AuxiliaryParams {
    private String uniqueKey = "";

    public String getUniqueKey() {
        return uniqueKey;
    }


    /**
     * Stores the argument as given, so passing null replaces the empty default with null.
     */
    public AuxiliaryParams(String mUniqueKey) {
        this.uniqueKey = mUniqueKey;
    }

    public static class Builder {

        private String uniqueKey = "";

        public Builder() {
        }

        public Builder uniqueKey(String value) {
            this.uniqueKey = value;
            return this;
        }


        public AuxiliaryParams build() {
            return new AuxiliaryParams(this.uniqueKey);
        }
    }
}

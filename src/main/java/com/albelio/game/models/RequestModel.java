/*
 * Gson model of an outgoing request body: a query string plus a Variables object. Variables comes
 * in one of two forms, either wrapping a paged Input or carrying keyword and contentType directly,
 * and the constructor chosen leaves the other fields null. Gson omits null fields by default, so
 * each form serializes only the fields it set.
 */
package com.albelio.game.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestModel implements Serializable {

    @SerializedName("variables")
    private Variables variables;

    @SerializedName("query")
    private String query;

    public RequestModel(Variables variables, String query) {
        this.variables = variables;
        this.query = query;
    }

    public Variables getVariables() {
        return variables;
    }

    public String getQuery() {
        return query;
    }

    static public class Variables implements Serializable {

        @SerializedName("input")
        private Input input;

        @SerializedName("keyword")
        private String keyword;

        @SerializedName("contentType")
        private String contentType;


        /**
         * Paged form: only "input" is sent, holding size, page, keyword and contentType.
         */
        public Variables(Input input) {
            this.input = input;
        }

        public Variables(String keyword, String contentType) {
            this.keyword = keyword;
            this.contentType = contentType;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getContentType() {
            return contentType;
        }

        public Input getInput() {
            return input;
        }

        static public class Input implements Serializable {

            /**
             * Unlike the strings, these ints are never null and are always serialized.
             */
            @SerializedName("size")
            private int size;

            @SerializedName("page")
            private int page;

            @SerializedName("keyword")
            private String keyword;

            @SerializedName("contentType")
            private String contentType;

            public Input(int size, int page, String keyword, String contentType) {
                this.size = size;
                this.page = page;
                this.keyword = keyword;
                this.contentType = contentType;
            }

            public int getSize() {
                return size;
            }

            public int getPage() {
                return page;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getContentType() {
                return contentType;
            }
        }
    }
}

package com.albelio.game.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Generic Gson envelope for a response's "data" field, whose type O the caller fixes, such as
 * ReturnModel<SearchModel>.
 */
public class ReturnModel<O> implements Serializable {
    @SerializedName("data")
    private O data;

    public O getData() {
        return data;
    }

    public void setData(O data) {
        this.data = data;
    }
}

/*
 * Gson reply giving a list's "id" and its "listorder" value beside the inherited success flag;
 * missing numbers read as 0.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class CreateListResponse extends BaseResponse {

    @SerializedName(value = "listorder")
    private int listOrder;

    @SerializedName(value = "id")
    private int listId;

    public int getListId() { return this.listId; }

    public int getListOrder() {
        return listOrder;
    }
}

package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InfoBulletsResponse extends BaseResponse {

    /**
     * The JSON key is "infobullets" even though the field is named filters; null when the key is
     * absent.
     */
    @SerializedName(value = "infobullets")
    List<InfoBulletResponse> filters;

    public List<InfoBulletResponse> getInfoBullets() {
        return filters;
    }
}

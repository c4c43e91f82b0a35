/*
 * Gson reply wrapping the "infobullets" array as InfoBulletResponse items, beside the inherited
 * success flag.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InfoBulletsResponse extends BaseResponse {

    /**
     * Null when the "infobullets" key is absent.
     */
    @SerializedName(value = "infobullets")
    List<InfoBulletResponse> infoBullets;

    public List<InfoBulletResponse> getInfoBullets() {
        return infoBullets;
    }
}

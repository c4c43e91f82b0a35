/*
 * Gson reply with a numeric id, an email and a username. It also holds the numeric premium,
 * navicoins, tickets and displaymode values, beside the inherited success flag.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @SerializedName(value = "id")
    private int id;

    /**
     * email and username are null when their keys are missing.
     */
    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "username")
    private String username;

    /**
     * premium is an int, not a boolean. A missing key reads 0, as do navicoins, tickets and
     * displaymode.
     */
    @SerializedName(value = "premium")
    private int premium;

    @SerializedName(value = "navicoins")
    private int navicoins;

    @SerializedName(value = "tickets")
    private int tickets;

    @SerializedName(value = "displaymode")
    private int displaymode;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public int getPremium() {
        return premium;
    }

    public int getNavicoins() {
        return navicoins;
    }

    public int getTickets() {
        return tickets;
    }

    public int getDisplaymode() {
        return displaymode;
    }
}

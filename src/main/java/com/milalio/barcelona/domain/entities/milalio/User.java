/*
 * Keeps the logged-in user's account data taken from a login response: name, email, ticket and
 * coin counts, display mode and premium flag. After construction only the display mode can change,
 * through its setter.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.LoginResponse;

import java.io.Serializable;

public class User implements Serializable {

    private String username;
    private int id;
    private String email;
    private int tickets;
    private int navicoins;
    private int displaymode;
    private boolean premium;

    public User(LoginResponse loginResponse)
    {
        this.username = loginResponse.getUsername();
        this.id = loginResponse.getId();
        this.email = loginResponse.getEmail();
        this.tickets = loginResponse.getTickets();
        this.navicoins = loginResponse.getNavicoins();
        this.displaymode = loginResponse.getDisplaymode();
        // The response carries premium as a number, and only exactly 1 counts as premium, so 0, 2
        // or any other value gives false.
        this.premium = loginResponse.getPremium() == 1;
    }

    public int getDisplaymode() {
        return displaymode;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public int getNavicoins() {
        return navicoins;
    }

    public int getTickets() {
        return tickets;
    }

    public String getUsername() {
        return username;
    }

    public void setDisplaymode(int displaymode) {
        this.displaymode = displaymode;

    }

    public boolean isPremium() {
        return premium;
    }
}

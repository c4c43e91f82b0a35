/*
 * Copies the parameter number and text out of each InfoBulletResponse; getList maps a whole server
 * list to domain objects and returns a fresh ArrayList that the caller may modify.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.InfoBulletResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Domain copy of an InfoBulletResponse: the text shown for one parameter number.
 */
public class InfoBullet {

    private int parameterNumber;
    private String text;

    /**
     * Both values are copied once, so later changes to the response object do not affect this
     * instance.
     */
    public InfoBullet(InfoBulletResponse infoBulletResponse) {
        this.parameterNumber = infoBulletResponse.getParameterNumber();
        this.text = infoBulletResponse.getText();
    }

    /**
     * A null input gives an empty list. Order follows infoBulletResponses.
     */
    public static List<InfoBullet> getList(List<InfoBulletResponse> infoBulletResponses) {
        // A new list is built on every call, so changes the caller makes never reach the response
        // list.
        List<InfoBullet> infoBullets = new ArrayList<>();
        if (infoBulletResponses != null) {
            for (InfoBulletResponse infoBulletResponse : infoBulletResponses) {
                infoBullets.add(new InfoBullet(infoBulletResponse));
            }
        }
        return infoBullets;
    }

    public int getParameterNumber() {
        return parameterNumber;
    }

    public String getText() {
        return text;
    }
}

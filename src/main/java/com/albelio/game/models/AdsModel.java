/*
 * Holds the ad ids of each network. It has no setters and no constructor, so only a mapper that
 * writes fields by name fills it, and a key missing from the database leaves its getter returning
 * null.
 */
package com.albelio.game.models;

import java.io.Serializable;

/**
 * The ad ids under ads_setting/<app_alias>; the fields are named like the database keys.
 */
public class AdsModel implements Serializable {
    private String ads_id;
    private String ban_id;
    private String int_id;
    private String startapp_id;
    private String colony_id;
    private String colony_ban;
    private String colony_int;

    public String getAds_id() {
        return ads_id;
    }

    public String getBan_id() {
        return ban_id;
    }

    public String getInt_id() {
        return int_id;
    }

    public String getStartapp_id() {
        return startapp_id;
    }

    public String getColony_id() {
        return colony_id;
    }

    public String getColony_ban() {
        return colony_ban;
    }

    public String getColony_int() {
        return colony_int;
    }
}

/*
 * Serializable game entry holding a name, id, icons, tags, play count, total award and unit, all
 * as strings, plus a list of Award entries. Every outer field is public with a plain getter and
 * setter, while Award has public fields and setters only.
 */
package com.lz.aiwan.littlegame.bean;

import java.io.Serializable;
import java.util.List;

public class GameModel implements Serializable {
    public String gname;
    public String gid;
    public String icon;
    public String tag;
    public String playedtag;
    public String bigicon;
    /**
     * Count-like values such as totalaward and playcnt are stored as String, so any arithmetic
     * needs the caller to parse them.
     */
    public String totalaward;
    public String playcnt;
    public String unit;
    /**
     * Null until set; the getter returns the stored list itself, so callers share it and can
     * modify it.
     */
    public List<Award> awards;

    public List<Award> getAwards() {
        return awards;
    }

    public String getBigicon() {
        return bigicon;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlaycnt() {
        return playcnt;
    }

    public String getPlayedtag() {
        return playedtag;
    }

    public String getTag() {
        return tag;
    }

    public String getTotalaward() {
        return totalaward;
    }

    public String getUnit() {
        return unit;
    }

    public void setAwards(List<Award> awards) {
        this.awards = awards;
    }

    public void setBigicon(String bigicon) {
        this.bigicon = bigicon;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlaycnt(String playcnt) {
        this.playcnt = playcnt;
    }

    public void setPlayedtag(String playedtag) {
        this.playedtag = playedtag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotalaward(String totalaward) {
        this.totalaward = totalaward;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Non-static inner class: each Award needs an enclosing GameModel instance to be created, and
     * serializing an Award also serializes that GameModel through the hidden outer reference.
     */
    public class Award implements Serializable{

            public String type;
            public String name;
            public String icon;
            public String count;
            public String description;


            public void setType(String type) {
                this.type = type;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Named setIcon2 but writes the icon field.
             */
            public void setIcon2(String icon2) {
                this.icon = icon2;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setDescription(String description) {
                this.description = description;
            }
    }
}

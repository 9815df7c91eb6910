package com.vallelia.switchmodel.bean;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Only adVid has a setter; the other fields are read-only through this class.
 */
public class DataBean {

    private String adType;
    private String adVid;
    private boolean adIsOpen;
    private String adExtendData;
    private String adCustomData;
    private String adSupportType;


    public String getAdCustomData() {

        return adCustomData;
    }

    public String getAdExtendData() {
        return adExtendData;
    }


    public boolean isAdIsOpen() {
        return adIsOpen;
    }

    public String getAdSupportType() {
        return adSupportType;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdVid() {
        return adVid;
    }


    // Parses the custom data JSON into a map; returns null if it cannot be parsed.
    public HashMap<String, Object> getCustomDataMap() {
        try {
            // Parsing into a raw HashMap makes Gson return JSON numbers as Double, so 3 comes back
            // as 3.0. A null adCustomData returns null without throwing.
            return new Gson().fromJson(adCustomData, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    // Parses the extend data JSON into a map; returns null if it cannot be parsed.
    public HashMap<String, Object> getExtendDataMap() {
        try {
            // Same number and null handling as getCustomDataMap.
            return new Gson().fromJson(adExtendData, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setAdVid(String adVid) {
        this.adVid = adVid;
    }

}

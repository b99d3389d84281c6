package com.xt.qxzc.ui.bean.city;

/**
 * One entry of the area-code list. equals and hashCode are not overridden, so a HashSet keeps
 * every instance.
 */
public class City {

    private String name;
    private String code;
    private String pinyin;
    /**
     * 1 marks a hot city; the list's header placeholder passes -1. Entries built from a code are 0.
     */
    private int type;

    public City(String name, String code, String pinyin) {
        this.name = name;
        this.code = code;
        this.pinyin = pinyin;
    }

    public City(int type, String name, String pinyin) {
        this.type = type;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return type == 1;
    }
}

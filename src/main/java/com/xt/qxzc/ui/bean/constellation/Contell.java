package com.xt.qxzc.ui.bean.constellation;

/**
 * A sign of the zodiac grid: its name and its drawable resource.
 */
public class Contell {

    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Mutable record whose prices are kept as strings. Display needs no conversion, but any comparison
 * or sorting must parse them and handle the missing-price marker.
 */
package com.torlenor.wypz.bean;

/**
 * Fuel prices of one province, read from oilPrice.json with fastjson; "-" marks a missing price.
 */
public class OilPrice {
    private String city;
    private String ninety_two;
    private String ninety_five;
    private String ninety_eight;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNinety_two() {
        return ninety_two;
    }

    public void setNinety_two(String ninety_two) {
        this.ninety_two = ninety_two;
    }

    public String getNinety_five() {
        return ninety_five;
    }

    public void setNinety_five(String ninety_five) {
        this.ninety_five = ninety_five;
    }

    public String getNinety_eight() {
        return ninety_eight;
    }

    public void setNinety_eight(String ninety_eight) {
        this.ninety_eight = ninety_eight;
    }
}

package com.netease.mpay.data.model;

/**
 * One entry of the country-code drop-down: the country's name and its calling code ("852").
 */
public class CountryCode {
    public String name;
    public String code;

    public CountryCode(String name, String code) {
        this.name = name;
        this.code = code;
    }
}

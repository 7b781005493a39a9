// Stand-in for the country-code picker library com.sahooz.library: a country with its dialling code,
// passed between the picker and the app as JSON.
package com.sahooz.library;

import com.google.gson.Gson;

public class Country {
    public int code;
    public String name;

    public Country(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Country fromJson(String json) {
        return new Gson().fromJson(json, Country.class);
    }
}

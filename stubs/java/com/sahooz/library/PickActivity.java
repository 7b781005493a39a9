// Stand-in for the country-code picker library com.sahooz.library: a list of countries with their
// dialling codes; the tapped one is returned as the "country" extra (Country JSON) with RESULT_OK.
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class PickActivity extends Activity {
    private static final Country[] COUNTRIES = {
            new Country(86, "中国"), new Country(852, "香港"), new Country(853, "澳门"),
            new Country(886, "台湾"), new Country(1, "美国"), new Country(81, "日本"),
            new Country(82, "韩国"), new Country(65, "新加坡"), new Country(44, "英国"),
            new Country(61, "澳大利亚")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rows = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            rows[i] = COUNTRIES[i].name + "  +" + COUNTRIES[i].code;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country", COUNTRIES[position].toJson()));
            finish();
        });
        setContentView(list);
    }
}

/*
 * Shows the commodity detail screen by inflating activity_commodity_detail; the activity holds no
 * state or logic of its own.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvozo.parents.am.R;

public class CommodityExchangeDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
    }
}

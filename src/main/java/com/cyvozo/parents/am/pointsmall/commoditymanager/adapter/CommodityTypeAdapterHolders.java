/*
 * Holds the view references for one commodity row. They are looked up once by id in the
 * constructor, so CommodityTypeAdapter's bind code can set the name, points, reference price,
 * image, exchange button and unit directly.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.parents.am.R;

public class CommodityTypeAdapterHolders {

    @SuppressLint("ResourceType")
    public static class COMMODITY_EXCHANGE_ITEM_ViewHolder extends RecyclerView.ViewHolder  {


      public TextView commodityName;

      public TextView pointsValue;

      public TextView referPrice;

      public ImageView commodityImage;

      public TextView exchange;

      public TextView unit;

      public COMMODITY_EXCHANGE_ITEM_ViewHolder(View itemView) {
        super(itemView);
        commodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
        pointsValue = (TextView) itemView.findViewById(R.id.tv_points_value);
        referPrice = (TextView) itemView.findViewById(R.id.tv_refer_price);
        commodityImage = (ImageView) itemView.findViewById(R.id.iv_commodity_image);
        // The exchange view is a TextView whose text, color and background CommodityTypeAdapter
        // switches for each row.
        exchange = (TextView) itemView.findViewById(R.id.tv_exchange);
        unit = (TextView) itemView.findViewById(R.id.tv_unit);
      }
    }

}

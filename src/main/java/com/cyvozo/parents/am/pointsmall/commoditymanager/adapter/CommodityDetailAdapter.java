/*
 * Shows one commodity's details as a two-row RecyclerView list. Row 0 binds the picture, name,
 * points, a struck-through reference price and the stock; row 1 loads the HTML details into a
 * WebView. setData stores the model and refreshes the list. Until a model is set, getItemCount is
 * zero, so onBindViewHolder never reads a null model. onCreateViewHolder keeps the detail WebView
 * so that clearWebView can stop, blank, detach and destroy it when the page is torn down.
 */
package com.cyvozo.parents.am.pointsmall.commoditymanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.commoditymanager.model.CommodityDetailsModel;
import com.zenvevio.lib.common.utils.ImagePrexUtil;
import com.zenvevio.lib.common.utils.StringUtils;

/**
 * 积分商城商品详情列表：第0行为商品图片、名称、所需积分、参考价和库存，第1行用WebView展示商品详情
 */
public class CommodityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 gets the header type. Every other position gets the detail type, and since
     * getItemCount is at most 2, that is just position 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DETAIL = 1;

    private Context context;
    private LayoutInflater inflater;
    private CommodityDetailsModel commodityDetailsModel;
    /**
     * The detail row's web view, kept so clearWebView can release it when the page closes.
     */
    private WebView webView;

    public CommodityDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * expenseType comes from the list the commodity was opened from; the detail rows look the same
     * for every type.
     */
    public void setData(CommodityDetailsModel commodityDetailsModel, long expenseType) {
        // The model is held as passed, not copied. Passing null drops the count to 0, and
        // notifyDataSetChanged rebinds both rows from the new model.
        this.commodityDetailsModel = commodityDetailsModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DETAIL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.commodity_detail_header_item, parent, false));
        }
        DetailHolder detailHolder = new DetailHolder(inflater.inflate(R.layout.commodity_detail_web_item, parent, false));
        // This overwrites any earlier reference, so clearWebView releases only the detail WebView
        // that was created last.
        webView = detailHolder.webDetail;
        return detailHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder vh = (HeaderHolder) holder;
            // The large picture is shown when there is one, else the list thumbnail.
            String pic = StringUtils.isEmpty(commodityDetailsModel.getPics2()) ? commodityDetailsModel.getPics() : commodityDetailsModel.getPics2();
            // DiskCacheStrategy.ALL caches both the source and the resized image. The same default
            // picture shows while loading and on failure, and dontAnimate skips the fade-in.
            Glide.with(context).load(ImagePrexUtil.ImageUrl(pic)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.whole_defect_picture).error(R.mipmap.whole_defect_picture).dontAnimate().into(vh.ivCommodityImage);
            vh.tvCommodityName.setText(commodityDetailsModel.getCommodityName());
            vh.tvPointsValue.setText(commodityDetailsModel.getExpensePoints() + "");
            vh.tvUnit.setText(context.getString(R.string.jf));
            if (commodityDetailsModel.getRefPrice() != null) {
                // setFlags replaces every paint flag with strike-through plus anti-alias. The else
                // branch hides the view, because a reused holder may still show an earlier price.
                vh.tvReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vh.tvReferPrice.setText("￥" + commodityDetailsModel.getRefPrice());
                vh.tvReferPrice.setVisibility(View.VISIBLE);
            } else {
                vh.tvReferPrice.setVisibility(View.GONE);
            }
            // A null stock is shown as 0. The long is then put into the commodity_stock format
            // string, so a stock of 12 fills its placeholder with 12.
            long stock = commodityDetailsModel.getStock() == null ? 0 : commodityDetailsModel.getStock();
            vh.tvStock.setText(String.format(context.getString(R.string.commodity_stock), stock));
        } else if (holder instanceof DetailHolder) {
            DetailHolder vh = (DetailHolder) holder;
            // Null details load an empty page. A null base URL makes the WebView use about:blank,
            // so relative links in the HTML have no site to resolve against.
            String details = commodityDetailsModel.getDetails() == null ? "" : commodityDetailsModel.getDetails();
            vh.webDetail.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);
        }
    }

    @Override
    public int getItemCount() {
        // Without a model nothing is shown.
        return commodityDetailsModel == null ? 0 : 2;
    }

    /**
     * 页面销毁前释放详情WebView
     */
    public void clearWebView() {
        // The order matters. Loading stops, the page is blanked and the history cleared, then the
        // view is detached from its parent before destroy. The field is set to null so that a
        // second call does nothing.
        if (webView != null) {
            webView.stopLoading();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Holds the header row's views, found once by id so binding needs no further lookups.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView ivCommodityImage;
        TextView tvCommodityName;
        TextView tvPointsValue;
        TextView tvUnit;
        TextView tvReferPrice;
        TextView tvStock;

        public HeaderHolder(View itemView) {
            super(itemView);
            ivCommodityImage = (ImageView) itemView.findViewById(R.id.iv_commodity_image);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvPointsValue = (TextView) itemView.findViewById(R.id.tv_points_value);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            tvReferPrice = (TextView) itemView.findViewById(R.id.tv_refer_price);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
        }
    }

    /**
     * Holds the web_detail WebView of the second row.
     */
    public class DetailHolder extends RecyclerView.ViewHolder {
        WebView webDetail;

        public DetailHolder(View itemView) {
            super(itemView);
            webDetail = (WebView) itemView.findViewById(R.id.web_detail);
        }
    }
}

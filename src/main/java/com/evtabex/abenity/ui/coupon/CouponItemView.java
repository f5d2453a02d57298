package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.abenity.models.Vendor;
import com.evtabex.abenity.network.BaseImageLoader;
import com.evtabex.abenity.ui.item.CouponViewModel;
import com.evtabex.abenity.ui.item.ViewType;

/**
 * Title row of a coupon: the vendor's logo and name above the coupon's offers.
 */
public class CouponItemView extends BaseItemView<CouponViewModel> {
    protected ImageView logoView;
    protected TextView nameView;

    protected BaseImageLoader imageLoader;

    public CouponItemView(Context context) {
        super(context, ViewType.TITLE);
    }

    /**
     * The vendor comes from the coupon itself; a row the adapter marks not visible is hidden.
     */
    public void bind(CouponViewModel model, boolean collapsible, boolean sortable, String title, boolean visible) {
        setViewBindedModel(model);
        // Every coupon needs a vendor; a null vendor throws here.
        Vendor vendor = model.getValue().getVendor();
        nameView.setText(vendor.getName());
        imageLoader.loadImage(vendor.getLogoUrl()).into(logoView);
        // Rows are reused, so visibility is set both ways on every bind.
        setVisibility(visible ? VISIBLE : GONE);
    }
}

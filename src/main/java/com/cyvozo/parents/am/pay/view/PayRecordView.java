/*
 * Load-content-error view for the paged payment-record list.
 */
package com.cyvozo.parents.am.pay.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.pay.model.PayRecordModel;

public interface PayRecordView extends MvpLceView<PayRecordModel> {
}

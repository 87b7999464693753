/*
 * Displays a list of AddressInfo rows in a RecyclerView and turns taps on them into listener
 * callbacks. setAddressListData picks one of two row modes: select mode shows a single edit
 * control, while manage mode shows a default-address checkbox plus edit and delete. While binding,
 * the adapter records the row whose isDefault is 1 in defaultAddrInfo and defaultPosition. It
 * passes them to the checkbox listener as the previous default, and updateDefault later writes the
 * new and old entries back into the list. Rows are bound when the delegator's onBindViewHolder
 * calls bindViewHolder.
 */
package com.cyvozo.parents.am.pointsmall.addressmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.pointsmall.addressmanager.model.AddressInfo;

import java.util.List;

public class AddressListAdapter extends SupportAnnotatedAdapter implements AddressListAdapterBinder {
    private List<AddressInfo> addressInfoList;
    private boolean isSelectMode;
    /**
     * Each listener is optional; while one is null, its matching tap does nothing.
     */
    private IEditClickListener editClickListener;
    private IDeleteClickListener deleteClickListener;
    private ICheckBoxClickListener checkBoxClickListener;
    private IItemClickListener iItemClickListener;
    /**
     * Set only while binding a row whose isDefault is 1 and never cleared here, so it holds the
     * last such row bound, or -1 until one is bound.
     */
    private int defaultPosition = -1;
    /**
     * Paired with defaultPosition; null until a default row has been bound.
     */
    private AddressInfo defaultAddrInfo;


    public AddressListAdapter(Context context) {
        super(context);
    }

    /**
     * Reports zero until setAddressListData supplies a list, so no row binds against a null list.
     */
    @Override public int getItemCount() {
        return addressInfoList != null ? addressInfoList.size() : 0;
    }

    /**
     * Replaces the list reference and the mode together and redraws every row; updateDefault later
     * calls set on this same list, so the list passed in must support set.
     */
    public void setAddressListData(List<AddressInfo> addressInfoList, boolean bSelectMode) {
        this.addressInfoList = addressInfoList;
        isSelectMode = bSelectMode;
        notifyDataSetChanged();
    }

    /**
     * Writes updated entries for the old and new default rows and redraws only those two; for
     * example, moving the default from row 2 to row 5 sets and refreshes row 2 with
     * addressInfoOld, then row 5 with addressInfoNew. Both positions must lie inside the list, or
     * List.set throws.
     */
    public void updateDefault(int positionOld, AddressInfo addressInfoOld,
                              int positionNew, AddressInfo addressInfoNew) {
        // positionOld is -1 when there was no previous default address
        if (positionOld != -1) {
            addressInfoList.set(positionOld, addressInfoOld);
            notifyItemChanged(positionOld);
        }
        addressInfoList.set(positionNew, addressInfoNew);
        notifyItemChanged(positionNew);
    }

    /**
     * Called once per row by the delegator; a null entry skips all setup, leaving the holder's
     * views as they were.
     */
    @Override public void bindViewHolder(final AddressListAdapterHolders.ADDRESS_LIST_ITEM_ViewHolder vh, final int position) {
        final AddressInfo addressInfo = addressInfoList.get(position);
        if (addressInfo != null) {
            vh.name.setText(addressInfo.getAddressee());
            vh.mobile.setText(addressInfo.getMobile());
            // Joins the four address parts in order with no separator between them.
            vh.addressInfo.setText(addressInfo.getProvince() + addressInfo.getCity() +
                    addressInfo.getDistrict() + addressInfo.getAddressDetail());

            // Select mode hides the manage controls and wires only the edit view and the row tap.
            if (isSelectMode) {
                vh.editZone.setVisibility(View.GONE);
                vh.editView.setVisibility(View.VISIBLE);
                vh.editView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (editClickListener != null) {
                            // The item is read from the list at click time, using the position
                            // captured at bind time.
                            editClickListener.onEditClick(addressInfoList.get(position));
                        }
                    }
                });

            } else {
                vh.editZone.setVisibility(View.VISIBLE);
                vh.editView.setVisibility(View.GONE);

                // getIsDefault returns a Long, so it is unboxed and compared with 1; 1 marks the
                // default row.
                if (addressInfo.getIsDefault() == 1) {
                    // Records this row as the current default, which later goes to the listener as
                    // the previous default when another row is chosen.
                    defaultAddrInfo = addressInfo;
                    defaultPosition = position;
                    vh.checkBox.setChecked(true);
                    // The default row's box cannot be tapped, so the default moves only by
                    // choosing another row.
                    vh.checkBox.setClickable(false);
                    vh.defaultAddress.setText(R.string.default_addr);
                } else {
                    vh.checkBox.setChecked(false);
                    vh.checkBox.setClickable(true);
                    vh.defaultAddress.setText(R.string.set_as_default);
                }

                // A click toggles the CheckBox itself, and this resets it until the server agrees. A
                // non-default row then asks to become the default (true), along with the remembered
                // previous default.
                vh.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBoxClickListener != null) {
                            if (addressInfoList.get(position).getIsDefault() == 1) {
                                ((CheckBox) v).setChecked(true);
                            } else {
                                ((CheckBox) v).setChecked(false);
                                // isChecked is always true here, since only a non-default row
                                // reaches this call.
                                checkBoxClickListener.onCheckBoxClick(addressInfoList.get(position),
                                        position, true, defaultAddrInfo, defaultPosition);
                            }
                        }
                    }
                });

                // Tapping the label does the same as tapping the box; it resets vh.checkBox
                // because v here is the label, not the CheckBox.
                vh.defaultAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBoxClickListener != null) {
                            if (addressInfoList.get(position).getIsDefault() == 1) {
                                vh.checkBox.setChecked(true);
                            } else {
                                vh.checkBox.setChecked(false);
                                checkBoxClickListener.onCheckBoxClick(addressInfoList.get(position),
                                        position, true, defaultAddrInfo, defaultPosition);
                            }
                        }
                    }
                });

                // Edit and delete pass the current list item to their listeners; the adapter does
                // not change the list itself.
                vh.editAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editClickListener != null) {
                            editClickListener.onEditClick(addressInfoList.get(position));
                        }
                    }
                });

                vh.deleteAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteClickListener != null) {
                            deleteClickListener.onDeleteClick(addressInfoList.get(position));
                        }
                    }
                });
            }

            // The row tap is wired in both modes.
            vh.addrItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iItemClickListener != null) {
                        iItemClickListener.onItemClick(addressInfoList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Listeners are read when a tap happens, so one set after binding takes effect without a
     * redraw.
     */
    public void setEditClickListener(IEditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    public void setDeleteClickListener(IDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setCheckBoxClickListener(ICheckBoxClickListener checkBoxClickListener) {
        this.checkBoxClickListener = checkBoxClickListener;
    }

    public void setItemClickListener(IItemClickListener itemClickListener) {
        iItemClickListener = itemClickListener;
    }

    public interface IEditClickListener {
        void onEditClick(AddressInfo addressInfo);
    }

    public interface IDeleteClickListener {
        void onDeleteClick(AddressInfo addressInfo);
    }

    /**
     * isChecked is the requested state; addressInfoOld and positionOld are the default recorded
     * during binding, or null and -1 if none has been bound yet.
     */
    public interface ICheckBoxClickListener {
        void onCheckBoxClick(AddressInfo addressInfo, int position, boolean isChecked,
                                             AddressInfo addressInfoOld,
                                             int positionOld);
    }

    public interface IItemClickListener {
        void onItemClick(AddressInfo addressInfo);
    }
}

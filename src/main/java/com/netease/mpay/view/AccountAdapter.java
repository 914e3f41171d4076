/*
 * Feeds a list of Item records, each an ItemInfo plus an opaque payload, into a ListView, with
 * each row built from the userCenterEntryOption layout. getView fills a row from its ItemInfo. The
 * selected flag picks the icon source, the title color, clickability, the divider and whether a
 * note shows, and the visible flag also gates the check icon. Icons given as valid URLs go through
 * one ImageLoader; any other icon comes from iconRes. A click on a selected row goes to an
 * AccountOptionClickListener, which reports the payload to the SelectionListener passed in at
 * construction.
 */
package com.netease.mpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.image.ImageLoader;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {
    /**
     * Each entry must be an AccountAdapter.Item, since getView casts to it. getCount treats a null
     * list as empty.
     */
    protected ArrayList items;
    protected Context context;
    private ImageLoader imageLoader;
    protected int extra;
    protected SelectionListener listener;

    public AccountAdapter(Context context,
                          String imageCacheName,
                          int extra,
                          ArrayList items,
                          SelectionListener listener) {
        super();
        this.context = context;
        this.extra = extra;
        this.items = items;
        this.listener = listener;
        // One loader serves every row, using the given cache name and icUsercenterDefault as its
        // default drawable.
        this.imageLoader = new ImageLoader(context, imageCacheName, RIdentifier.DrawableRes.icUsercenterDefault);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        // Reuses the recycled row when the list offers one, and otherwise inflates a new one
        // without attaching it to parent. Every view below is set on both paths, so a reused row
        // carries nothing over from its previous item.
        root = null != convertView ? convertView :
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(RIdentifier.LayoutRes.userCenterEntryOption, parent, false);

        ImageView icon = (ImageView) root.findViewById(RIdentifier.IdRes.optionIcon);
        TextView title = (TextView) root.findViewById(RIdentifier.IdRes.optionTitle);
        View selectIcon = root.findViewById(RIdentifier.IdRes.optionSelectIcon);
        TextView footer = (TextView) root.findViewById(RIdentifier.IdRes.optionFooter);
        View divider = root.findViewById(RIdentifier.IdRes.optionDivider);
        TextView note = (TextView) root.findViewById(RIdentifier.IdRes.optionNote);

        AccountAdapter.Item item = (AccountAdapter.Item) items.get(position);

        // Selected items take the icon URL from subtitle and others take it from detail. For
        // example, an unselected item whose detail is not a URL shows its iconRes.
        String iconUrl;
        if (item.info.selected) {
            iconUrl = item.info.subtitle;
        } else {
            iconUrl = item.info.detail;
        }

        // A null, empty or malformed string fails isValidUrl and falls back to the resource icon.
        if (URLUtil.isValidUrl(iconUrl)) {
            imageLoader.load(iconUrl, icon);
        } else {
            // A load still under way for this recycled row's last URL must not replace the icon.
            icon.setTag(null);
            icon.setImageResource(item.info.iconRes);
        }
        icon.setVisibility(View.VISIBLE);

        title.setText(item.info.title);
        title.setTextColor(ResourceCompat.getColor(context.getResources(),
                item.info.selected ? RIdentifier.ColorRes.listviewFontColor :
                        RIdentifier.ColorRes.fontColorGrayDisabled));
        title.setVisibility(View.VISIBLE);
        // The check icon needs both flags. An item that is selected but was marked not visible by
        // a click keeps the icon hidden on every later bind.
        boolean selected = item.info.visible && item.info.selected;
        selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A note shows only on unselected rows that have non-empty note text.
        if (!item.info.selected && !TextUtils.isEmpty(item.info.note)) {
            note.setText(item.info.note);
            note.setVisibility(View.VISIBLE);
        } else {
            note.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.info.footer)) {
            footer.setText(item.info.footer);
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }

        // Only selected rows react to touch, and unselected rows also drop any listener left over
        // from a recycled view.
        root.setClickable(item.info.selected);
        root.setEnabled(item.info.selected);
        if (item.info.selected) {
            // The listener captures the selected value computed above, and it arrives at
            // SelectionListener.onItemSelected as the unbind argument.
            root.setOnClickListener(new AccountOptionClickListener(this, item, selectIcon, selected));
        } else {
            root.setOnClickListener(null);
        }

        divider.setVisibility(item.info.selected ? View.VISIBLE : View.GONE);
        return root;
    }

    /**
     * Per-row state read by getView. The fields are package-private so that
     * AccountOptionClickListener can clear visible. The constructor takes selected second, before
     * subtitle and detail.
     */
    public static class ItemInfo {
        String title;
        String subtitle;
        int iconRes;
        boolean visible;
        boolean selected;
        String detail;
        String footer;
        String note;

        public ItemInfo(String title,
                        boolean selected,
                        String subtitle,
                        String detail,
                        int iconRes,
                        boolean visible,
                        String footer,
                        String note) {
            this.title = title;
            this.selected = selected;
            this.subtitle = subtitle;
            this.detail = detail;
            this.iconRes = iconRes;
            this.visible = visible;
            this.footer = footer;
            this.note = note;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Pairs display info with an opaque payload that is handed back unchanged when the row is
     * clicked.
     */
    public static class Item {
        ItemInfo info;
        Object payload;

        public Item(ItemInfo info, Object data) {
            this.info = info;
            this.payload = data;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Receives the clicked item's payload. The unbind argument is the row's selected-and-visible
     * state as of the last bind.
     */
    public interface SelectionListener {
        void onItemSelected(boolean unbind, Object data);
    }
}
